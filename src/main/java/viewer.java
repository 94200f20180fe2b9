/*
 * Runs the search applet as a desktop program. main builds the applet and attaches a viewer as its
 * stub, so that getParameter answers from the parsed arguments. It then puts the applet in a Frame
 * and calls init and then start before showing the window. Closing the window calls stop and
 * destroy, then exits the JVM.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

/**
 * Does the applet viewer's part for the search applet, which no browser hosts any more: each
 * command-line argument, name=value, is an applet parameter.
 */
public class viewer implements AppletStub {

    HashMap<String, String> parameters = new HashMap<String, String>();

    public viewer(String[] args) {
        for (int i = 0; i < args.length; i++) {
            // The split is at the first '=' only, so a value may itself contain '='. An argument
            // with no '=' is dropped, and a repeated name keeps its last value.
            int equals = args[i].indexOf('=');
            if (equals != -1) {
                parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
            }
        }
    }

    public String getParameter(String name) {
        // A name that was never given yields null.
        return parameters.get(name);
    }

    public boolean isActive() {
        return true;
    }

    // search asks for none of these
    public AppletContext getAppletContext() {
        return null;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    public static void main(String[] args) {
        final search applet = new search();
        // The stub must be attached before init, because Applet.getParameter reads through the
        // stub.
        applet.setStub(new viewer(args));

        Frame frame = new Frame("search");
        frame.add(applet);
        frame.setSize(640, 420);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });

        applet.init();
        applet.start();
        frame.setVisible(true);
    }
}
