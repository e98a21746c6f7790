/*
 * Stand-in for the component API's message exchanged with a component.
 */
package org.ow2.petals.component.api

import javax.jbi.messaging.FlowAttributes
import javax.xml.namespace.QName

interface Message {

    ServiceConfiguration getServiceConfiguration()

    QName getOperation()

    InputStream getPayload()

    FlowAttributes getFlowAttributes()
}
