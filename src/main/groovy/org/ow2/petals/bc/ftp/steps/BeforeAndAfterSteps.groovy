/*
 * JBehave hooks create and start one FtpServer before all stories, reset it after each scenario,
 * and stop it once every story has run.
 */
package org.ow2.petals.bc.ftp.steps

import org.jbehave.core.annotations.AfterScenario
import org.jbehave.core.annotations.AfterStories
import org.jbehave.core.annotations.BeforeStories
import org.ow2.petals.components.steps.AbstractComponentSteps

class BeforeAndAfterSteps extends AbstractComponentSteps {

	@BeforeStories
	def startFtpServer() {
		ftpServer = new FtpServer()
		ftpServer.start()
	}

	@AfterStories
	def stopFtpServer() {
		ftpServer.stop()
	}

	@AfterScenario
	def afterScenario() {
		// Resetting after each scenario keeps one scenario's server state out of the next while
		// the server keeps running.
		ftpServer.reset()
	}
}
