/*
 * Stand-in for the component API's service configuration: a service's names, role and parameters,
 * each parameter keyed by the QName that its "{namespace}name" string parses to.
 */
package org.ow2.petals.component.api

import javax.xml.namespace.QName

class ServiceConfiguration {

    enum ServiceType { PROVIDE, CONSUME }

    final String identifier
    final QName interfaceName
    final QName serviceName
    final String endpointName
    final ServiceType serviceType
    private final Map<QName, String> parameters = [:]

    ServiceConfiguration(String identifier, QName interfaceName, QName serviceName, String endpointName,
            ServiceType serviceType) {
        this.identifier = identifier
        this.interfaceName = interfaceName
        this.serviceName = serviceName
        this.endpointName = endpointName
        this.serviceType = serviceType
    }

    def setParameter(String name, String value) {
        parameters[QName.valueOf(name)] = value
    }

    String getParameter(QName name) {
        return parameters[name]
    }
}
