/*
 * Starts the application through main after TestSetup.home, then waits on an empty invokeAndWait
 * so that the queued show call has run. It checks that the MainAppForm singleton is the one linked
 * into MainAppService, that it is visible and that it shows the login label. The @After method
 * shuts the Weld container down so that each test starts a new one.
 */
package pl.calvadex.expert;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jboss.weld.environment.se.WeldContainer;
import org.junit.After;
import org.junit.Test;

import pl.calvadex.expert.forms.MainAppForm;
import pl.calvadex.expert.logic.MainAppService;

public class StartTest {

    @After
    public void stop() {
        WeldContainer.current().shutdown();
    }

    @Test
    public void mainShowsTheLoginFormJoinedToMainAppService() throws Exception {
        TestSetup.home();
        MainAppForm.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> { });

        MainAppForm form = WeldContainer.current().select(MainAppForm.class).get();
        assertSame(form, WeldContainer.current().select(MainAppService.class).get().mainAppForm);
        assertTrue(form.isVisible());
        assertNotNull(TestSetup.find(form.getContentPane(), JLabel.class, "Login: "));
        form.dispose();
    }
}
