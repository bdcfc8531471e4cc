/*
 * Describes one named parameter: its required Java type, an editor class and a transformer class.
 * The name, display name and description go to FeatureDescriptor together with false.
 */
package com.lorlelio.nms.chfx.model.network;

public class ParameterDescriptor extends FeatureDescriptor { 
	
	private Class parameterType;

	private Class propertyEditorClass;

	private Class transformer;

	public ParameterDescriptor(String parameterName,
			String displayName,
			String shortDescription,
			Class parameterType,
			Class propertyEditorClass,
			Class transformer) {
		super(parameterName, 
				displayName, 
				shortDescription,
				false);

		this.parameterType = parameterType;
		this.propertyEditorClass = propertyEditorClass;
		this.transformer = transformer;

		// The check runs after super, so getName can name the parameter that has no type. The
		// transformer and editor checks follow.
		if (parameterType == null) {
			throw new NullPointerException("parameter type cannot be null: "
					+ getName());
		}

		checkTransformer(transformer);
		checkEditor(propertyEditorClass);
	}

	public Class getParameterType() {
		return parameterType;
	}

	public Class getPropertyEditorClass() {
		return propertyEditorClass;
	}

	public Class getTransformer() {
		return transformer;
	}
}
