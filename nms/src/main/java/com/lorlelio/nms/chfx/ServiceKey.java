package com.lorlelio.nms.chfx;

import java.util.Objects;

/**
 * Key of a service in ChFxToolkit's service table: the service group name, the alu object and the
 * root oid. ChFxToolkit.getService reads the three fields directly when it matches wildcards.
 */
public class ServiceKey {
    public String serviceName;
    public String aluObject;
    public String rootoid;

    public ServiceKey(String serviceName, String aluObject, String rootoid) {
        this.serviceName = serviceName;
        this.aluObject = aluObject;
        this.rootoid = rootoid;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ServiceKey))
            return false;
        ServiceKey k = (ServiceKey) o;
        return Objects.equals(serviceName, k.serviceName)
                && Objects.equals(aluObject, k.aluObject) && Objects.equals(rootoid, k.rootoid);
    }

    public int hashCode() {
        return Objects.hash(serviceName, aluObject, rootoid);
    }

    public String toString() {
        return "{ service=[" + serviceName + "] alu=[" + aluObject + "] rootoid=[" + rootoid + "] }";
    }
}
