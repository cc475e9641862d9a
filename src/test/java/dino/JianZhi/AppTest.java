package dino.JianZhi;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import cn.jpush.im.android.api.JMessageClient;
import dino.EasyPay.CallEntry;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.JianZhi.factory.CompFragmentFactory;
import dino.JianZhi.factory.JobTypeFactory;
import dino.JianZhi.factory.StudentFragmentFactory;
import standin.server.StandInServer;

/**
 * What every test of the app stands on: one stand-in server for the class, reset to its data file
 * before each test, and for each test a new host with the app's static state as a new process has
 * it (the tabs that the fragment factories cache, the chat client, CallEntry); the app is closed
 * after the test.
 */
public abstract class AppTest {

    protected static StandInServer server;

    protected AppHost host;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startAsANewProcess() {
        server.reset();
        CompFragmentFactory.fragments.clear();
        StudentFragmentFactory.fragments.clear();
        JobTypeFactory.fragments.clear();
        JMessageClient.reset();
        CallEntry.getInstance().isTaskTypeCfg = "0";
        CallEntry.getInstance().city = "";
        CallEntry.getInstance().citycode = "";
        GlobalVar.isRetry = false;
        host = new AppHost(null);
    }

    /**
     * Runs the step with the stand-in server down, as a phone without a connection sees it; then a
     * new server, from the seed, takes its place.
     */
    protected static void offline(Runnable step) {
        server.stop();
        try {
            step.run();
        } finally {
            server = StandInServer.start();
        }
    }

    @After
    public void closeApp() {
        host.close();
    }
}
