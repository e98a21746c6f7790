/*
 * Stand-in for the container's flow attributes: the flow instance and the step an exchange belongs to.
 */
package javax.jbi.messaging

class FlowAttributes {

    final String flowInstanceId
    final String flowStepId

    FlowAttributes(String flowInstanceId, String flowStepId) {
        this.flowInstanceId = flowInstanceId
        this.flowStepId = flowStepId
    }
}
