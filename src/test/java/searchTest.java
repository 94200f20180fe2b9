/*
 * Tests start a JDK HttpServer on a free loopback port that serves files from a JUnit temporary
 * directory. Each test writes small log files there, then builds applets through viewer with
 * name=value parameters. Helpers fake old-style AWT action events for buttons and checkboxes, and
 * read the applet's searchThread field by reflection. Joining that thread lets a test compare the
 * output only after the search ends. The server and directory are shared by the whole class, so
 * each test writes under its own directory names.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the search applet as the viewer joins it, against logs written here and served on
 * 127.0.0.1.
 */
class searchTest {

    /**
     * The directory is static, so all tests share one directory for the class's whole run.
     */
    @TempDir
    static Path root;
    static HttpServer server;
    static String base;

    @BeforeAll
    static void serve() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path loses its leading slash and is resolved against root, so
            // /both-fd/g.txt maps to root/both-fd/g.txt.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A missing file gets a 404 with length -1, meaning no body; that is how a URL under
            // none/ or fd/ becomes a log that is not found.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // base ends in '/', so log can append dir plus '/' to form a log URL.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterAll
    static void stopServing() {
        server.stop(0);
    }

    /** Writes one file of a log and returns the log's URL. */
    static String log(String dir, String file, String... lines) throws Exception {
        Files.createDirectories(root.resolve(dir));
        // Each line is written followed by a line separator, and any existing file is replaced.
        Files.write(root.resolve(dir).resolve(file), Arrays.asList(lines));
        return base + dir + "/";
    }

    static search applet(String... parameters) {
        search applet = new search();
        applet.setStub(new viewer(parameters));
        // Only init is run, not start; tests drive the applet by calling action directly.
        applet.init();
        return applet;
    }

    /** Two logs named, neither served: enough for what happens before a search starts. */
    static search twoLogs() {
        // Nothing is ever written under fd/ or vhf/, so a search here would get 404s.
        return applet("log1Name=FD", "URL1Name=" + base + "fd/", "log2Name=VHF", "URL2Name=" + base + "vhf/");
    }

    static boolean press(search applet, Button button) {
        // The event targets the button and carries its label as the argument; the boolean returned
        // is action's own result.
        return applet.action(new Event(button, Event.ACTION_EVENT, button.getLabel()), button.getLabel());
    }

    static void tick(search applet, Checkbox box) {
        // A hand-built Event does not change the checkbox, so its state is set first.
        box.setState(true);
        applet.action(new Event(box, Event.ACTION_EVENT, Boolean.TRUE), Boolean.TRUE);
    }

    static Thread searchThread(search applet) throws Exception {
        Field field = search.class.getDeclaredField("searchThread");
        field.setAccessible(true);
        // The field is null until a search has started, which inputChecks relies on.
        return (Thread) field.get(applet);
    }

    /** Types the callsign, presses search and waits for the search to end. */
    static String search(search applet, String callsign) throws Exception {
        applet.callsignField.setText(callsign);
        assertTrue(press(applet, applet.search));
        // The 10 s timeout keeps a hung search from blocking the run; the output assertion then
        // fails instead.
        searchThread(applet).join(10000);
        return applet.outputArea.getText();
    }

    @Test
    void layout() throws Exception {
        search single = applet("log1Name=FD", "URL1Name=" + base + "fd/");
        // A single log gets no checkboxes, while two logs get exactly checkbox1 and checkbox2.
        assertNull(single.checkbox1);

        search two = twoLogs();
        assertNotNull(two.checkbox1);
        assertNotNull(two.checkbox2);
        assertNull(two.checkbox3);
    }

    @Test
    void searchTwoLogs() throws Exception {
        // Three of the four lines hold G4ABC, including the lines with a dup marker and a serial
        // number; the typed callsign is lower case.
        String fd = log("both-fd", "g.txt", "0930 599 G4ABC", "0942 599 G3XYZ",
                        "1015 599 G4ABC ** dup", "1100 599 G4ABC 001");
        String vhf = log("both-vhf", "g.txt", "1402 599 G4ABC");
        String[] parameters = {"log1Name=FD", "URL1Name=" + fd, "log2Name=VHF", "URL2Name=" + vhf,
                               "fileExtn=txt", "multiLog=true"};

        search labelled = applet(parameters);
        tick(labelled, labelled.checkbox1);
        tick(labelled, labelled.checkbox2);
        // With multiLog=true each hit is prefixed by its log name in parentheses, FD's hits come
        // before VHF's, and the count of 4 spans both logs.
        assertEquals("Starting search\n(FD) 0930 599 G4ABC\n(FD) 1015 599 G4ABC ** dup\n"
                     + "(FD) 1100 599 G4ABC 001\n(VHF) 1402 599 G4ABC\nSearch completed ... 4 QSOs found\n",
                     search(labelled, "g4abc"));

        // Element 5 is the multiLog parameter; setting it to false drops the prefixes but keeps
        // the same lines and count.
        parameters[5] = "multiLog=false";
        search bare = applet(parameters);
        tick(bare, bare.checkbox1);
        tick(bare, bare.checkbox2);
        assertEquals("Starting search\n0930 599 G4ABC\n1015 599 G4ABC ** dup\n1100 599 G4ABC 001\n"
                     + "1402 599 G4ABC\nSearch completed ... 4 QSOs found\n", search(bare, "g4abc"));
    }

    @Test
    void wildcard() throws Exception {
        String fd = log("wild", "g.txt", "0930 599 G4ABC", "0942 599 G3XYZ", "1015 599 G4DEF");

        // g4* matches G4ABC and G4DEF but not G3XYZ.
        String found = search(applet("log1Name=FD", "URL1Name=" + fd, "fileExtn=txt"), "g4*");
        assertTrue(found.contains("0930 599 G4ABC\n1015 599 G4DEF\n"), found);
        assertFalse(found.contains("G3XYZ"), found);
        assertTrue(found.endsWith("Search completed ... 2 QSOs found\n"), found);

        // With wildcards=false the same pattern finds nothing, yet the search still completes.
        String off = search(applet("log1Name=FD", "URL1Name=" + fd, "fileExtn=txt",
                                   "wildcards=false"), "g4*");
        assertFalse(off.contains("G4"), off);
        assertTrue(off.endsWith("Search completed ... 0 QSOs found\n"), off);
    }

    @Test
    void inputChecks() throws Exception {
        search single = applet("log1Name=FD", "URL1Name=" + base + "fd/");
        // With no callsign, action returns false, a message is shown and no search thread is made.
        assertFalse(press(single, single.search));
        assertEquals("Please enter a callsign before starting the search\n", single.outputArea.getText());
        assertNull(searchThread(single));

        search two = twoLogs();
        two.callsignField.setText("g4abc");
        // Two logs with neither ticked are refused the same way.
        assertFalse(press(two, two.search));
        assertEquals("Please select a contest/log to search\n", two.outputArea.getText());
        assertNull(searchThread(two));
    }

    @Test
    void reports() throws Exception {
        // Four logs cover four outcomes: L1 lacks the callsign, L2 is 404, L3 has only an
        // unparseable G.TXT, and L4's g.txt body is a 404 status line served with a 200, while its
        // G.TXT holds the hit.
        String absent = log("absent", "g.txt", "0930 599 G3XYZ");
        String malformed = log("malformed", "G.TXT", "xx");
        String moved = log("moved", "g.txt", "HTTP/1.0 404 Not Found");
        log("moved", "G.TXT", "0930 599 G4ABC");
        search applet = applet("log1Name=L1", "URL1Name=" + absent, "log2Name=L2", "URL2Name=" + base + "none/",
                               "log3Name=L3", "URL3Name=" + malformed, "log4Name=L4", "URL4Name=" + moved,
                               "fileExtn=txt");
        tick(applet, applet.checkbox1);
        tick(applet, applet.checkbox2);
        tick(applet, applet.checkbox3);
        tick(applet, applet.checkbox4);

        String output = search(applet, "g4abc");
        assertTrue(output.contains("Sorry .. not in L1 log!\n"), output);
        assertTrue(output.contains("Sorry .. L2 log not found!\n"), output);
        assertTrue(output.contains("Incorrectly formatted log file: " + malformed + "G.TXT\n"), output);
        // The single QSO found comes from L4's G.TXT.
        assertTrue(output.endsWith("0930 599 G4ABC\nSearch completed ... 1 QSOs found\n"), output);
    }

    @Test
    void clear() throws Exception {
        search applet = twoLogs();
        tick(applet, applet.checkbox1);
        applet.callsignField.setText("g4abc");

        // Clear empties the callsign and output and unticks checkbox1, so the next search is
        // refused for having no log selected.
        assertTrue(press(applet, applet.clear));
        assertEquals("", applet.callsignField.getText());
        assertEquals("", applet.outputArea.getText());
        assertFalse(applet.checkbox1.getState());

        applet.callsignField.setText("g4abc");
        assertFalse(press(applet, applet.search));
        assertEquals("Please select a contest/log to search\n", applet.outputArea.getText());
    }

    @Test
    void stop() throws Exception {
        // 40000 matching lines keep the search running long enough to abort it midway.
        String big = log("big", "g.txt", Collections.nCopies(40000, "0930 599 G4ABC").toArray(new String[0]));
        search applet = applet("log1Name=BIG", "URL1Name=" + big, "fileExtn=txt");
        applet.callsignField.setText("g4abc");
        press(applet, applet.search);
        Thread thread = searchThread(applet);
        // The loop polls for up to about 10 s until a first hit shows, so that the abort lands
        // while the search is running.
        for (int i = 0; i < 1000 && !applet.outputArea.getText().contains("G4ABC"); i++) {
            Thread.sleep(10);
        }

        // After the abort the thread must end, search and clear must be enabled and abort
        // disabled, and no completion line may be printed.
        press(applet, applet.abort);
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertTrue(applet.search.isEnabled());
        assertTrue(applet.clear.isEnabled());
        assertFalse(applet.abort.isEnabled());
        assertFalse(applet.outputArea.getText().contains("Search completed"));
    }

    @Test
    void debug() throws Exception {
        String fd = log("debug", "g.txt", "0930 599 G4ABC");
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for an autoflushing buffer and restored in finally, so later tests
        // print normally.
        System.setOut(new PrintStream(printed, true));
        try {
            search(applet("log1Name=FD", "URL1Name=" + fd, "fileExtn=txt", "debug=true"), "g4abc");
        } finally {
            System.setOut(console);
        }
        // With debug=true the applet prints the full URL it opens: the log URL followed by the
        // file name.
        assertTrue(printed.toString().contains("Opening url " + fd + "g.txt"), printed.toString());
    }

    /** The call formats that find the callsign column, and the order of the two file names. */
    @Test
    void rules() throws Exception {
        // No logs are needed, because checkValidCallsign is called directly.
        search applet = applet();
        // These include prefixes that start with a digit and calls with a slash.
        for (String call : new String[] {"2E0", "R4A", "YO3", "SSS1", "3DA0", "E21A", "G/3", "G/A"}) {
            assertTrue(applet.checkValidCallsign(call), call);
        }
        // A signal report and mode codes with a trailing space must not be taken for callsigns.
        for (String word : new String[] {"599", "F3E ", "J3E ", "A1A "}) {
            assertFalse(applet.checkValidCallsign(word), word);
        }

        String both = log("order", "g.txt", "0930 599 G4ABC");
        log("order", "G.TXT", "0930 599 G4DEF");
        // With fileExtn=txt the lower-case g.txt is read, giving G4ABC; without it, G.TXT is read,
        // giving G4DEF.
        assertTrue(search(applet("log1Name=FD", "URL1Name=" + both, "fileExtn=txt"), "g4*").contains("G4ABC"));
        assertTrue(search(applet("log1Name=FD", "URL1Name=" + both), "g4*").contains("G4DEF"));
    }
}
