Scenario: the FTP component gets or deletes a file of an external FTP server imported as a provided service

Given a ftp server installed on the port <ftpPort> of <ftpHost>
Given an account <user> / <password> on this ftp server
Given a file <fileName> available on this ftp server
Given a ftp component <componentName> configured on <nodeName>
              imports this external server as an internal service
              <interfaceName>,<serviceName>,<endpointName>
When a request is received by this internal service with the operation <operationName>,
             the flow instance id <flowInstanceId> and the previous step id <previousStepId>

Examples:
|ftpPort|ftpHost|user|password|fileName|componentName|nodeName|interfaceName|serviceName|endpointName|operationName|flowInstanceId|previousStepId|
|8021|localhost|john|secret|file-to-get.xml|petals-bc-ftp|node-1|{http://petals.ow2.org/components/ftp/version-3}Ftp|{http://petals.ow2.org/components/ftp/version-3}FtpService|ftpEndpoint|{http://petals.ow2.org/components/ftp/version-3}get|flow-instance-1|step-1|
|8022|127.0.0.1|jane|other|file-to-delete.xml|petals-bc-ftp|node-1|{http://petals.ow2.org/components/ftp/version-3}Ftp|{http://petals.ow2.org/components/ftp/version-3}FtpService|ftpEndpoint|{http://petals.ow2.org/components/ftp/version-3}del|flow-instance-2|step-2|
