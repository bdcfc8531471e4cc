/*
 * Describes an action that can be invoked on a VMO: its names, the number of results it expects,
 * the reflected method it targets, and an action type. AbstractVMOAction.invoke reads that type as
 * 0 for synchronous and 1 for asynchronous. Every constructor chain ends in one of three
 * constructors that resolve the method through findTargetMethod, which also fills the arguments
 * and returnValue fields. The result names feed the event constraint built by CorbaActionInvoker,
 * and the result count decides when AsynchActionManager ends an asynchronous call.
 */
package com.lorlelio.nms.chfx.model.network;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.Constants;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;

public class ActionDescriptor 
	extends FeatureDescriptor 
    implements Constants 
{
	
	/**
	 * Any value other than 0 or 1 makes invoke return null without sending a remote request.
	 */
	private int actionType;
	/**
	 * The number of results an asynchronous invocation expects; 0 means the call never completes
	 * by itself.
	 */
	private int resultCount;
	private String targetMethodName;
	private Class targetClass;
	private Class declareClass;
	private ParameterDescriptor[] arguments;
	private ParameterDescriptor returnValue;
	private java.lang.reflect.Method targetMethod;
	private String[] resultNames=null;
	private Class  resultBoard; /* AbstractResultBoard Class*/
	private Class  actionXecutioner=null; /* AbstractXecutioner Class*/
	private boolean isVisible = true;
	private String[] submenuList = null; 

	public ActionDescriptor(
		String actionName,
		String displayName,
		String shortDescription,
		int actionType,
		int resultCount,
		String targetMethodName,
		Class targetClass,
		Class declareClass,
		ParameterDescriptor[] arguments,
		ParameterDescriptor returnValue,
		String[] resultNames,
		boolean csVisibl
	) throws IntrospectionException {
	
			super(actionName, displayName, shortDescription, false);
			// The lookup runs right after the superclass constructor, and its side effects are the
			// only way the arguments and returnValue fields get set. The arguments parameter is
			// never stored directly.
			this.targetMethod = findTargetMethod(                        
				targetClass,
				targetMethodName,
				arguments,
				returnValue
			);
			this.targetClass = targetClass;
			this.declareClass = declareClass;
			this.actionType = actionType;
			this.resultCount = resultCount;
			this.resultNames=resultNames;
			this.targetMethodName = targetMethodName;
			this.isVisible = csVisibl;
	} // constructor

	public ActionDescriptor(
		String actionName,
		String displayName,
		String shortDescription,
		int actionType,
		int resultCount,
		String targetMethodName,
		Class targetClass,
		Class declareClass,
		ParameterDescriptor[] arguments,
		ParameterDescriptor returnValue,
		String[] resultNames
	) throws IntrospectionException {
		// Defaults the visibility flag to true.
		this(
			actionName,
			displayName,
			shortDescription,
			actionType,
			resultCount,
			targetMethodName,
			targetClass,
			declareClass,
			arguments,
			returnValue,
			resultNames,
			true
		);
	} // constructor

	public ActionDescriptor(
		String actionName,
		String displayName,
		String shortDescription,
		int actionType,
		int resultCount,
		String targetMethodName,
		Class targetClass,
		Class declareClass,
		ParameterDescriptor[] arguments,
		ParameterDescriptor returnValue,
		boolean csVisibl
	) throws IntrospectionException {
		super(actionName, displayName, shortDescription, false);
		this.targetMethod = findTargetMethod(                        
			targetClass,
			targetMethodName,
			arguments,
			returnValue
		);
		this.targetClass = targetClass;
		this.declareClass = declareClass;
		this.actionType = actionType;
		this.resultCount = resultCount;
		this.resultNames = resultNames;
		this.targetMethodName = targetMethodName;
		this.isVisible = csVisibl;
	} // constructor

	public ActionDescriptor(
		String actionName,
		String displayName,
		String shortDescription,
		int actionType,
		int resultCount,
		String targetMethodName,
		Class targetClass,
		Class declareClass,
		ParameterDescriptor[] arguments,
		ParameterDescriptor returnValue
	) throws IntrospectionException {
		// Defaults visibility to true; this path takes no result names.
		this(
			actionName,
			displayName,
			shortDescription,
			actionType,
			resultCount,
			targetMethodName,
			targetClass,
			declareClass,
			arguments,
			returnValue,
			true
		);
	} // constructor

	public ActionDescriptor(
		String actionName,
		String displayName,
		String shortDescription,
		int actionType,
		int resultCount,
		String targetMethodName,
		Class targetClass,
		Class declareClass,
		ParameterDescriptor[] arguments,
		ParameterDescriptor returnValue,
		String[] resultNames,   // paramNames
		Class resultBoard, 	    // resbClass
		Class actionXecutioner, // xecClass
		boolean isVisible,
		String[] submenuList
	) throws IntrospectionException {
		super(actionName, displayName, shortDescription, false);
	
		this.targetMethod = findTargetMethod(                        
			targetClass,
			targetMethodName,
			arguments,
			returnValue
		);
		this.targetClass = targetClass;
		this.declareClass = declareClass;
		this.actionType = actionType;
		this.resultCount = resultCount;
		this.resultNames=resultNames;
		this.resultBoard=resultBoard;
		this.actionXecutioner=actionXecutioner;
		this.targetMethodName = targetMethodName;
		this.isVisible = isVisible;
		this.submenuList = submenuList;
	}
		
	public ActionDescriptor(
		String actionName,
		String displayName,
		String shortDescription,
		int actionType,
		int resultCount,
		String targetMethodName,
		Class targetClass,
		Class declareClass,
		ParameterDescriptor[] arguments,
		ParameterDescriptor returnValue,
		String[] resultNames,
		Class resultBoard,
		Class actionXecutioner
	) throws IntrospectionException {
		// Defaults visibility to true and the submenu list to null.
		this(
			actionName,
			displayName,
			shortDescription,
			actionType,
			resultCount,
			targetMethodName,
			targetClass,
			declareClass,
			arguments,
			returnValue,
			resultNames,
			resultBoard,
			actionXecutioner,
			true,
			null
		);
	} // constructor

// --------------------------------------------------
	
	public Method getTargetMethod() {
		return targetMethod;
	} // getTargetMethod
	
// --------------------------------------------------
	public Class getRemoteTargetClass() {
		return targetClass;
	} // getRemoteTargetClass
	
// --------------------------------------------------
	public Class getDeclarationClass() {
		return declareClass;
	} // getDeclarationClass
// --------------------------------------------------

	public Class getResultsBoardClass() {
		return resultBoard;
	} //getResultsBoardClass
	/**
	 * Sets the class that both getResultsBoardClass and getAbstractResultBoardClass return.
	 */
	public void setResultsBoardClass(Class resbClass){
		this.resultBoard = resbClass;
	} //setResultsBoardClass

	public ParameterDescriptor getReturnValue(){
		return returnValue;
	}

	/**
	 * Returns the same field as getResultsBoardClass.
	 */
	public Class getAbstractResultBoardClass() {
		return resultBoard;
	} //getAbstractResultBoardClass

	public Class getAbstractXecutioner() {
		return actionXecutioner;
	} //getAbstractXecutioner
	
	public String getTargetMethodName() {
		return targetMethodName;
	} // getTargetMethodName

	public ParameterDescriptor[] getArguments() {
		return arguments;
	} // getArguments

	public int getActionType(){
		return actionType;
	} // getActionType
	
	public int getResultCount(){
		return resultCount;
	} // getResultCount

	/**
	 * Read by CorbaActionInvoker.createConstraints, where each name adds an exist clause to the
	 * event constraint.
	 */
	public String[] getResultNames4Constraints(){
		return resultNames;
	} //getResultNames4Constraints
	
	/**
	 * Use this method to find and return the target method object.
	 * Returns null if the method is not valid for this instance.
	 */
	synchronized Method findTargetMethod(
		Class targetClass, 
		String targetMethodName,
		ParameterDescriptor[] _arguments,
		ParameterDescriptor _returnValue
	) throws IntrospectionException {
		
		// getMethods lists only public methods, inherited ones included. The first candidate that
		// matches, in the array's unspecified order, is the one returned.
		Method[] methods = targetClass.getMethods();
		boolean ok = true;
		final ParameterDescriptor[] givenArguments = _arguments;
		for(int i = 0; i < methods.length; i++){
			Method method = methods[i];
			if(method.getName().equals(targetMethodName)){
				Class[] args = method.getParameterTypes();
				// arguments not specified - assume arguments match any method with same name
				if(givenArguments == null){
					// When no argument descriptors are given, every method with this name is a
					// candidate. A fresh array of nulls, sized to that method's parameter count,
					// is built and then filled below.
					_arguments = new ParameterDescriptor[args.length];
				}
				if(args.length == _arguments.length){
					for(int j = 0; j < _arguments.length; j++){
						ok = true;
						if(_arguments[j] == null) {
							// Empty slots get descriptors derived from the method's parameter
							// types. When the caller supplied the array, this writes into that
							// array itself.
							_arguments[j] = FeatureFactory.createParameterDescriptor(args[j]);
						} else {
							// A given descriptor must name exactly the parameter class; a subclass
							// or the boxed form of a primitive does not match.
							if(_arguments[j].getParameterType() != args[j]) {
								ok = false;
								break;
							}
						}
					}
					if(ok){
						if (_returnValue != null) {
							boolean accept = false;
							Class rettype = method.getReturnType();
							// For a primitive return type, the descriptor's class name is cut to
							// its simple name and compared ignoring case. For example,
							// java.lang.Long gives Long, which matches long, while
							// java.lang.Integer gives Integer, which does not equal int.
							if (rettype.isPrimitive()){
								String cname = _returnValue.getParameterType().getName();
								cname = cname.substring (cname.lastIndexOf('.') +1);
								accept = rettype.getName().equalsIgnoreCase(cname);
							} else {
								accept = method.getReturnType() == _returnValue.getParameterType();
							}
							if( !accept){
								// A return-type mismatch skips to the next method with the same
								// name.
								continue;
							}
						} else {
							// With no return descriptor given, one is derived from the matched
							// method's return type.
							_returnValue = FeatureFactory.createParameterDescriptor(method.getReturnType());
						}
						if(ok){
							// The resolved descriptors reach the fields only on a successful
							// match.
							this.arguments = _arguments;
							this.returnValue = _returnValue;
							return method;
						}
					}
				}
			}
		}
		// With no match the lookup only logs, sets arguments to an empty array and returns null.
		// The descriptor is still built, with a null getTargetMethod and returnValue left unset.
		ChFxToolkit.debugPrintln("No method \"" + targetMethodName
			+ "\" in class " + targetClass.getName() 
			+ " with the given arg(s). "
			+ "Dummy "+targetMethodName+" will be used");
		arguments = new ParameterDescriptor[0];
		return null;
	} // findTargetMethod
	
	public boolean isVisible(){
		return this.isVisible;
	} // isVisible
	
	public String[] getSubmenuList(){
		return this.submenuList;
	} // getSubmenuList
} // ActionDescriptor
