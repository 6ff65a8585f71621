package free.oldvideostatus;

import appserver.AppServer;

import org.junit.rules.ExternalResource;

/** Runs the app's server replacement on port 8089 for one test class. */
public class AppServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        AppServer.start(8089);
    }

    @Override
    protected void after() {
        AppServer.stop();
    }
}
