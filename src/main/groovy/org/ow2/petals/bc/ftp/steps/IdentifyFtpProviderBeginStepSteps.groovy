/*
 * JBehave step definitions that start an FTP binding component, expose an external FTP server
 * through it as a provided service, and then send that service a request. The Given step must run
 * before the When step, because it sets the component and provideServiceConfiguration fields that
 * the When step reads. The server address, credentials and file name come from fields not declared
 * in this class. The request's operation decides between an InOut "get" exchange and an InOnly
 * "del" exchange. Both carry the caller's flow instance id and previous step id.
 */
package org.ow2.petals.bc.ftp.steps

import com.ebmwebsourcing.jbi.adaptor.impl.ComponentType
import com.ebmwebsourcing.jbi.adaptor.impl.WrappedRequestMessage
import javax.jbi.messaging.FlowAttributes
import javax.xml.namespace.QName
import org.jbehave.core.annotations.Given
import org.jbehave.core.annotations.When
import org.ow2.easywsdl.wsdl.api.abstractItf.AbsItfOperation.MEPPatternConstants
import org.ow2.petals.bc.ftp.FTPConstants
import org.ow2.petals.component.api.Message
import org.ow2.petals.component.api.ServiceConfiguration
import org.ow2.petals.component.api.ServiceConfiguration.ServiceType

/**
 * Steps to test the BC configuration where FTP server is imported as a Service Provider of the FTP component
 */
class IdentifyFtpProviderBeginStepSteps extends AbstractFtpComponentSteps {

    @Given("""a ftp component <componentName> configured on <nodeName>
              imports this external server as an internal service
              <interfaceName>,<serviceName>,<endpointName>""")
    /**
     * Installs the provider service and returns the result of installService. The component is
     * started first because installService is called on it.
     */
    public importExternalFtpServerAsService(String componentName, String nodeName, String interfaceName,
    String serviceName, String endpointName){

        // start component
        this.component = createAndStartComponent(ComponentType.BC_FTP, createComponentConfiguration(componentName))

        // The PROVIDE role makes the component serve requests for this interface, service and
        // endpoint by calling the FTP server.
        // create a provide-container service configuration for "identifyFtpProvideStep"
        this.provideServiceConfiguration = new ServiceConfiguration("identifyFtpProvideStep", QName.valueOf(interfaceName), QName.valueOf(serviceName), endpointName, ServiceType.PROVIDE)

        // configure the provide service with the FTP server connection parameters
        this.provideServiceConfiguration.setParameter("{"+FTPConstants.FTP_SERVICE_NS+"}"+FTPConstants.FTP_SERVER, ftpServer.ftpHost)
        // Each parameter key is written as "{namespace}name", the string form that QName.valueOf
        // parses. The port is passed as a string.
        this.provideServiceConfiguration.setParameter("{"+FTPConstants.FTP_SERVICE_NS+"}"+FTPConstants.FTP_PORT, String.valueOf(ftpServer.ftpPort) )
        this.provideServiceConfiguration.setParameter("{"+FTPConstants.FTP_SERVICE_NS+"}"+FTPConstants.FTP_USER, user)
        this.provideServiceConfiguration.setParameter("{"+FTPConstants.FTP_SERVICE_NS+"}"+FTPConstants.FTP_PASSWORD, password)

        // deploy the provide service
        return this.component.installService(this.provideServiceConfiguration)
    }

    @When("""a request is received by this internal service with the operation <operationName>,
             the flow instance id <flowInstanceId> and the previous step id <previousStepId>""")
    /**
     * Builds the request, pushes it into the component, and returns whatever pollResponseToClient
     * yields.
     */
    public requestReceivedByServiceForOperation(String operationName, String flowInstanceId, String previousStepId){

        Message message = null

        def qOperationName = QName.valueOf(operationName)
        // The test is an exact string match on the raw operation name. Any other name falls
        // through to the delete payload sent as InOnly, even a "get" in another namespace.
        if(operationName.equals("{http://petals.ow2.org/components/ftp/version-3}get")){
            // Call the service in InOut - send a request and get back a response
            String payload = "<ver:get xmlns:ver='http://petals.ow2.org/components/ftp/version-3'>" +
                                "<ver:filename>"+ fileName +"</ver:filename>" +
                            "</ver:get>"
            // The FlowAttributes carry the given ids so that the component's flow tracing can link
            // this exchange to the earlier step.
            message = new WrappedRequestMessage(
                this.provideServiceConfiguration, qOperationName, MEPPatternConstants.IN_OUT
                        .value(), createPayloadInputStream(payload), new FlowAttributes(flowInstanceId, previousStepId))

        }else{
            // Call the service in InOnly - send a request, no response
            String payload = "<ver:del xmlns:ver='http://petals.ow2.org/components/ftp/version-3'>" +
                                "<ver:filename>"+ fileName +"</ver:filename>" +
                            "</ver:del>"
            message = new WrappedRequestMessage(
                this.provideServiceConfiguration, qOperationName, MEPPatternConstants.IN_ONLY
                        .value(), createPayloadInputStream(payload), new FlowAttributes(flowInstanceId, previousStepId))
        }

        // push message
        this.component.pushMessage(message)

        // get response if expected
        return this.component.pollResponseToClient()
    }
}
