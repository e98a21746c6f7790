/*
 * Stand-in for the component test kit's base step class. Every step instance shares one static map
 * of undeclared properties (ftpServer, user, password, fileName, component, ...) for the whole run.
 */
package org.ow2.petals.components.steps

import com.ebmwebsourcing.jbi.adaptor.impl.ComponentType
import com.ebmwebsourcing.jbi.adaptor.impl.WrappedComponent

class AbstractComponentSteps {

    private static final Map<String, Object> SHARED = [:]

    def propertyMissing(String name) {
        return SHARED[name]
    }

    def propertyMissing(String name, Object value) {
        SHARED[name] = value
    }

    def createComponentConfiguration(String componentName) {
        return [name: componentName]
    }

    def createAndStartComponent(ComponentType type, Map configuration) {
        def component = Class.forName(type.componentClassName).newInstance(configuration)
        component.start()
        return new WrappedComponent(component)
    }

    InputStream createPayloadInputStream(String payload) {
        return new ByteArrayInputStream(payload.getBytes("UTF-8"))
    }
}
