package com.lorlelio.nms.chfx.ccs;

import org.omg.CORBA.LocalObject;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName;
import org.omg.PortableInterceptor.ORBInitializer;

/**
 * Adds a ClientInterceptor to each ORB configured with this initializer, during pre_init.
 */
public class Initializer extends LocalObject implements ORBInitializer {
  // ORB requires a default constructor.  We don't have any relevant
  // initialization code so allow the default constructor to be used.

  // ORB是需要一个空的构造方法的
  public Initializer() {
  }
  
  public void pre_init (ORBInitInfo info) {
	ClientInterceptor ci= new ClientInterceptor () ;
	try {
		info.add_client_request_interceptor (ci) ;
	} catch (DuplicateName e) {
		System.out.println ("DuplicateName");
	}
	
  }

  // 不需要处理
  public void post_init (ORBInitInfo info) {
   	
   }
  
}
