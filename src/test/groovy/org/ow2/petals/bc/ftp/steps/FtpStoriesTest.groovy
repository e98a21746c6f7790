/*
 * Runs the story in JBehave with the real step instances: <name> values come from the Examples
 * table by the step methods' parameter names, and a pending or failing step fails the run.
 */
package org.ow2.petals.bc.ftp.steps

import org.jbehave.core.configuration.MostUsefulConfiguration
import org.jbehave.core.embedder.Embedder
import org.jbehave.core.io.LoadFromClasspath
import org.jbehave.core.reporters.Format
import org.jbehave.core.reporters.StoryReporterBuilder
import org.jbehave.core.steps.InstanceStepsFactory
import org.junit.Test

import com.thoughtworks.paranamer.BytecodeReadingParanamer
import org.jbehave.core.failures.FailingUponPendingStep

class FtpStoriesTest {

    @Test
    void runStories() {
        Embedder embedder = new Embedder()
        embedder.useConfiguration(new MostUsefulConfiguration()
                .useStoryLoader(new LoadFromClasspath(getClass()))
                .useParanamer(new BytecodeReadingParanamer())
                .usePendingStepStrategy(new FailingUponPendingStep())
                .useStoryReporterBuilder(new StoryReporterBuilder().withFormats(Format.CONSOLE)))
        embedder.useStepsFactory(new InstanceStepsFactory(embedder.configuration(),
                new BeforeAndAfterSteps(), new IdentifyFtpProviderBeginStepSteps()))
        embedder.embedderControls().doGenerateViewAfterStories(false)
        embedder.runStoriesAsPaths(["identify_ftp_provider_begin_step.story"])
    }
}
