/*
 * Searches contest log files on a web server for a callsign and lists the matching log lines. Page
 * parameters name up to six logs and their server directories. init builds checkboxes, the
 * callsign field and the buttons. action keeps the checked logs as a bit mask and starts a
 * background thread when search is pressed; that thread runs startSearch, which calls openURL once
 * for each selected log. openURL fetches a file named after the callsign's first character, skips
 * HTTP header lines, locates the callsign column with callsignColumn and hands each log line to
 * searchLine, which appends matches to the shared output area and raises the shared count that
 * startSearch reports at the end.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;

/**
 * The applet is itself the Runnable given to searchThread, so run reads the callsign and contest
 * fields that action sets just before starting the thread.
 */
public class search extends Applet implements Runnable {

    /**
     * One bit per log checkbox: log n uses 1 shifted left n-1 places. action ORs these into
     * contest and startSearch masks them back out, so logs 1 and 3 checked give 0x05.
     */
    static final int CHECKBOX1 = 0x01;
    static final int CHECKBOX2 = 0x02;
    static final int CHECKBOX3 = 0x04;
    static final int CHECKBOX4 = 0x08;
    static final int CHECKBOX5 = 0x10;
    static final int CHECKBOX6 = 0x20;

    /**
     * Copied from the text field when search is pressed, then read by run on the search thread.
     */
    String callsign = "";

    // control and data fields
    TextArea     outputArea;
    TextField    callsignField;
    Button       search;
    Button       clear;
    Button       abort;

    // Multiple checkboxes - one per contest log
    Checkbox checkbox1;
    Checkbox checkbox2;
    Checkbox checkbox3;
    Checkbox checkbox4;
    Checkbox checkbox5;
    Checkbox checkbox6;

    /**
     * Each value comes from the applet parameter of the same name and stays null when the page
     * omits it; a null log name means no checkbox is made for that log. Each URL value is joined
     * directly to the file name with nothing inserted between them.
     */
    String log1Name, log2Name, log3Name, log4Name, log5Name, log6Name;
    String URL1Name, URL2Name, URL3Name, URL4Name, URL5Name, URL6Name;

    private Thread searchThread;
    boolean        debugMode;
    String         fileExtn;
    boolean        wildcards;
    boolean        multiLog;

    boolean        singleLog;       // set if only one contest log specified
    /**
     * Set by any checkbox event and cleared by the clear button; in multi-log mode a search will
     * not start while it is false.
     */
    boolean        logSelected = false;
    /**
     * Bit mask of the checked logs, rebuilt on every checkbox event; in single-log mode the search
     * button sets it to CHECKBOX1.
     */
    int            contest;
    /**
     * Number of matches found, raised by searchLine across every log of one search and reset to 0
     * by search and stop.
     */
    int            count;


    public void init() {

        getAppletParameters();
        setLayout(new FlowLayout());

        Container northPanel = new Panel();

        // Either pair alone is enough for single-log mode: with log1Name and log2Name set but only
        // URL1Name given, no checkboxes appear and only log 1 is searched.
        if ((log1Name != null && log2Name == null) ||
            (URL1Name != null && URL2Name == null)) {
           singleLog = true;
           } else {
           singleLog = false;
        }

        // Checkboxes exist only in multi-log mode, and only for named logs, so each checkbox field
        // can stay null; this is why every later use tests for null.
        if (!singleLog){
            if (log1Name != null) {     //create log 1 checkbox
                checkbox1 = new Checkbox(" "+log1Name+" ");
                checkbox1.setFont(new Font("Helvetica",Font.BOLD, 12));
                northPanel.add(checkbox1);
            }

            if (log2Name != null) {     //create log 2 checkbox
                checkbox2 = new Checkbox(" "+log2Name+" ");
                checkbox2.setFont(new Font("Helvetica",Font.BOLD, 12));
                northPanel.add(checkbox2);
            }

            if (log3Name != null) {     //create log 3 checkbox
                checkbox3 = new Checkbox(" "+log3Name+" ");
                checkbox3.setFont(new Font("Helvetica",Font.BOLD, 12));
                northPanel.add(checkbox3);
            }

            if (log4Name != null) {     //create log 4 checkbox
                checkbox4 = new Checkbox(" "+log4Name+" ");
                checkbox4.setFont(new Font("Helvetica",Font.BOLD, 12));
                northPanel.add(checkbox4);
            }

            if (log5Name != null) {     //create log 5 checkbox
                checkbox5 = new Checkbox(" "+log5Name+" ");
                checkbox5.setFont(new Font("Helvetica",Font.BOLD, 12));
                northPanel.add(checkbox5);
            }

            if (log6Name != null) {     //create log 6 checkbox
                checkbox6 = new Checkbox(" "+log6Name+" ");
                checkbox6.setFont(new Font("Helvetica",Font.BOLD, 12));
                northPanel.add(checkbox6);
            }
            // Under the FlowLayout set above, the region name has no effect: the panels are laid
            // out in the order they are added.
            add("North", northPanel);
        }

        // Create Panel containing call sign and buttons..
        Container centerPanel = new Panel();

        // .. and add the call sign prompt message and main controls
        centerPanel.add(new Label("Please enter callsign to search for:"));
        callsignField = new TextField("", 12);
        centerPanel.add(callsignField);
        search = new Button(" search ");
        search.setFont(new Font("Helvetica",Font.BOLD, 14));
        centerPanel.add(search);

        clear = new Button(" clear ");
        clear.setFont(new Font("Helvetica", Font.BOLD, 14));
        centerPanel.add(clear);
        abort = new Button(" stop ");
        abort.setFont(new Font("Helvetica",Font.BOLD, 14));
        centerPanel.add(abort);
        add("Center", centerPanel);

        Container southPanel  = new Panel();
        // Every result is appended to this area by reading its text and setting it back with the
        // new line added.
        outputArea = new TextArea("", 12, 60);
        southPanel.add(outputArea);
        add("South", southPanel);
        outputArea.setText("N0CALL Log search applet v1.13 - 11/Oct/98");
    }

    /**
     * Must run before init tests the log names; any parameter the page omits comes back null.
     */
    public void getAppletParameters() {

        String debug         = getParameter("debug");
        String wild          = getParameter("wildcards");
        String multi         = getParameter("multiLog");

        log1Name = getParameter("log1Name");
        log2Name = getParameter("log2Name");
        log3Name = getParameter("log3Name");
        log4Name = getParameter("log4Name");
        log5Name = getParameter("log5Name");
        log6Name = getParameter("log6Name");

        URL1Name = getParameter("URL1Name");
        URL2Name = getParameter("URL2Name");
        URL3Name = getParameter("URL3Name");
        URL4Name = getParameter("URL4Name");
        URL5Name = getParameter("URL5Name");
        URL6Name = getParameter("URL6Name");

        fileExtn  = getParameter("fileExtn");
        // Any value switches debug output on, even "false"; only a missing parameter leaves it
        // off.
        debugMode = (debug != null);

        // Wildcards are on unless the parameter is present and not "true" in any case: absent
        // gives on, "no" gives off.
        if (wild != null && !wild.equalsIgnoreCase("true"))
            wildcards = false;
        else
            wildcards = true;

        // The opposite default: multiLog is off unless the parameter is present and not "false",
        // so "yes" turns it on. It only decides whether each matching line is prefixed with its
        // log title.
        if (multi != null && !multi.equalsIgnoreCase("false"))
            multiLog = true;
        else
            multiLog = false;
    }

    public String[][] getParameterInfo() {
        // Name, type and description triples in the form Applet.getParameterInfo returns.
        String [][] info = {
          {"debug",     "boolean", "True=off-line, False=on-line"},
          {"log1Name",  "String", "String to describe log 1"},
          {"log2Name",  "String", "String to describe log 2"},
          {"log3Name",  "String", "String to describe log 3"},
          {"log4Name",  "String", "String to describe log 4"},
          {"log5Name",  "String", "String to describe log 5"},
          {"log6Name",  "String", "String to describe log 6"},
          {"URL1Name",  "String", "Server directory for log 1"},
          {"URL2Name",  "String", "Server directory for log 2"},
          {"URL3Name",  "String", "Server directory for log 3"},
          {"URL4Name",  "String", "Server directory for log 4"},
          {"URL5Name",  "String", "Server directory for log 5"},
          {"URL6Name",  "String", "Server directory for log 6"},
          {"fileExtn",  "String", "file extension for server files"},
          {"wildcards", "boolean", "True=allow wildcards, False=disallow"}
        };
        return info;
    }

    public String getAppletInfo() {
        return "N0CALL search applet v1.13 - author@mail.example";
    }

    /**
     * Keeps search and clear off while a search thread runs; the stop button is handled separately
     * by the callers.
     */
    protected void disableButtons() {
        search.disable();
        clear.disable();
    }

    protected void enableButtons() {
        search.enable();
        clear.enable();
    }

    // The start method is unused for this applet
    public void start() {
        return;
    }

    /**
     * Called by the browser when the applet is left; ends any running search and drops the thread
     * reference, without touching the buttons.
     */
    public void stop() {
        if (searchThread != null) {
            searchThread.stop();
            searchThread = null;
        }
    }

    /**
     * AWT event handler; returning true marks the event as handled, while false lets it pass on.
     */
    public boolean action(Event evt, Object arg) {

        // if a checkbox has just been selected or deselected
        // we need to remember the log state for when the user
        // hits the 'search' button.
        if (evt.target instanceof Checkbox) {

            // The mask is rebuilt from scratch from every checkbox's current state, so with boxes
            // 2 and 4 checked contest becomes 0x02 | 0x08 = 0x0A.
            contest = 0;
            logSelected = true;

            if (checkbox1 != null && checkbox1.getState()) {
                contest |= CHECKBOX1;
            }

            if (checkbox2 != null && checkbox2.getState()) {
                contest |= CHECKBOX2;
            }

            if (checkbox3 != null && checkbox3.getState()) {
                contest |= CHECKBOX3;
            }

            if (checkbox4 != null && checkbox4.getState()) {
                contest |= CHECKBOX4;
            }

            if (checkbox5 != null && checkbox5.getState()) {
                contest |= CHECKBOX5;
            }

            if (checkbox6 != null && checkbox6.getState()) {
                contest |= CHECKBOX6;
            }
            return true;

        } else if (evt.target instanceof Button) {

            // The stop button ends the thread, restores search and clear, greys itself out and
            // resets the match count.
            if (evt.target == abort) {

                if (searchThread != null) {
                    searchThread.stop();    // force it to die!
                }

                enableButtons();
                abort.disable();
                count = 0;
                return true;
            }

            // contest keeps its old bits here, but clearing logSelected means a new checkbox
            // event, which rebuilds contest, is needed before the next multi-log search.
            if (evt.target == clear) {      // clear all windows/controls

                outputArea.setText("");
                callsignField.setText("");

                if (checkbox1 != null)     // un-check all contest boxes
                    checkbox1.setState(false);

                if (checkbox2 != null)
                    checkbox2.setState(false);

                if (checkbox3 != null)
                    checkbox3.setState(false);

                if (checkbox4 != null)
                    checkbox4.setState(false);

                if (checkbox5 != null)
                    checkbox5.setState(false);

                if (checkbox6 != null)
                    checkbox6.setState(false);

                logSelected = false;
                return true;
            }

            if (evt.target == search) {         // search button hit

                // remember callsign for later
                callsign = callsignField.getText();

                // An empty field stops the search before any thread starts; the message replaces
                // whatever the output area held.
                if (callsign.length() == 0) {     // no call sign was entered
                    outputArea.setText("");
                    outputArea.setText("Please enter a callsign before starting the search\n");
                    return false;
                }

                // In single-log mode there are no checkboxes, so the mask is forced to log 1 and
                // no selection is needed.
                if (singleLog) {
                    contest = CHECKBOX1; // there is only one contest log
                } else {
                    if (!logSelected) {
                       outputArea.setText("");
                       outputArea.setText("Please select a contest/log to search\n");
                       return false;
                    }
                }

                // Buttons are disabled before the thread starts so a second search cannot begin
                // while one runs; startSearch re-enables them when it finishes.
                disableButtons();
                abort.enable();
                outputArea.setText("");

                // clear counter and associated message
                count = 0;
                outputArea.setText("Starting search\n");


                // Run the search on a background thread
                searchThread = new Thread(this);
                searchThread.start();
                return true;
            }
        }
        return false;
    }

    public void run() {
        startSearch(callsign, contest);
    }

    /**
     * Logs are searched in order 1 to 6 and their results are appended one after another; count
     * keeps rising across them, so the final total covers every selected log.
     */
    void startSearch(String callsign, int contest) {

        if (singleLog) {
            openURL(callsign, URL1Name, log1Name);
        } else {
            if ((contest & CHECKBOX1) == CHECKBOX1) {
                openURL(callsign, URL1Name, log1Name);
            }

            if ((contest & CHECKBOX2) == CHECKBOX2) {
                openURL(callsign, URL2Name, log2Name);
            }

            if ((contest & CHECKBOX3) == CHECKBOX3) {
                openURL(callsign, URL3Name, log3Name);
            }

            if ((contest & CHECKBOX4) == CHECKBOX4) {
                openURL(callsign, URL4Name, log4Name);
            }

            if ((contest & CHECKBOX5) == CHECKBOX5) {
                openURL(callsign, URL5Name, log5Name);
            }

            if ((contest & CHECKBOX6) == CHECKBOX6) {
                openURL(callsign, URL6Name, log6Name);
            }
        }
            // Runs on the search thread once every selected log has been tried, whether or not
            // each was found.
            outputArea.setText(outputArea.getText()+
                               "Search completed ... " + count + " QSOs found\n");
            enableButtons();
            abort.disable();
    }

    /**
     * Tries up to two candidate files for one log and reads the first that opens without a 404
     * line, passing each log line to searchLine.
     */
    void openURL(String callsign, String URLName, String title) {

        DataInputStream s = null;

        // Two candidate URLs; current indexes the one being tried, and sucessful stays true while
        // a stream is open and being read.
        String URLs[] = {"",""};
        int current = 0;
        boolean sucessful = false;
        boolean callsignColumnFound = false;

        // Only lower-case letters are listed, so an extension starting with a capital letter or a
        // digit takes the else branch.
        String alphabet = "abcdefghijklmnopqrstuvwxyz";

        int callsignColumn = 0;

        String capCallsign = callsign.toUpperCase();
        String lowCallsign = callsign.toLowerCase();

        /*
            The log file is named after the first character of the
            callsign. Two candidate names are tried: one with the
            character lower case and one with it upper case.
          */

        if ( (fileExtn != null)  ){
            // See if the first character in the file extension is a letter
            // if it is, the filename will lowercase the 1st character, 
            // otherwise the whole thing gets uppercased...
            if (alphabet.indexOf(fileExtn.charAt(0)) != -1) {
                // With callsign "g4abc", URLName "logs/" and fileExtn "txt", the candidates are
                // "logs/g.txt" and then "logs/G.TXT".
                URLs[0] = URLName + lowCallsign.charAt(0) +  "." + fileExtn ;
                URLs[1] = URLName + capCallsign.charAt(0) +  "." + fileExtn.toUpperCase() ;
            } else {
                // With fileExtn "TXT" the candidates are "logs/G.TXT" and then "logs/g.TXT".
                URLs[0] = URLName + capCallsign.charAt(0) +  "." + fileExtn ;
                URLs[1] = URLName + lowCallsign.charAt(0) +  "." + fileExtn.toUpperCase() ;
            }
        } else {
            // With no extension the candidates are "logs/G.TXT" and then "logs/g.txt".
            URLs[0] = URLName + capCallsign.charAt(0) + ".TXT";
            URLs[1] = URLName + lowCallsign.charAt(0) + ".txt";
        }

        // At most two passes: current 0, then 1. The loop ends once a candidate is read to its end
        // or current passes 1.
        while (!sucessful && current  <= 1 ) {

            if (debugMode) {
                System.out.println("Opening url "+ URLs[current] + "\n");
            }
            try {
                // A malformed URL string and a failed open both land in the catch below.
                URL u = new URL(URLs[current]);
                s = new DataInputStream(u.openStream());
                sucessful = true;
                } catch (Exception e) {
                    // Failure on the first candidate is silent; the loop moves on to the second.
                    if (current==0) {
                        current++;
                        continue;
                    }
                    // Failure on the second candidate reports the log as missing and leaves this
                    // method; startSearch goes on to the next log.
                    outputArea.setText(outputArea.getText()+
                                       "Sorry .. " + title + " log not found!\n");
                System.out.println("openStream(): Exception: " + e + "\n");
                return;
                }
            String line;
            try {
                while (sucessful && (line = s.readLine()) !=  null) {
                    // Scan header to see if there is an error
                    // Look for "404" messages
                    if (line.indexOf("HTTP") != -1) {
                        if (line.indexOf("404") != -1) {
                            sucessful = false;
                            current++;
                            s.close();
                            s = null;

                            if (debugMode) {
                                System.out.println("HTTP error: " + line + "\n");
                            }
                        }
                        continue;   //  and ignore it
                    }

                    // At this point, ignore standard headers..
                    if (line.indexOf("Date:") != -1 ||
                        line.indexOf("Server:") != -1 ||
                        line.indexOf("Last-Modified:") != -1 ||
                        line.indexOf("ETag:") != -1 ||
                        line.indexOf("Content-Length:") != -1 ||
                        line.indexOf("Accept-Ranges:") != -1 ||
                        line.indexOf("Connection:") != -1 ||
                        line.indexOf("Content-Type:") != -1 ||
                        line.length() == 0) {
                        continue;   //  and ignore it
                    }

                    // if we get here, then whatever we've got now
                    // is a line of the log.
                    String callInLog;

                    try {
                        // The column is found from the first line that passes the filters and is
                        // reused for every later line of this log.
                        if (callsignColumnFound == false) {
                            callsignColumn = callsignColumn(line);
                            callsignColumnFound = true;
                        }

                        // Ignore anything from a "**" marker onwards
                        int remarkStart;
                        if ((remarkStart  = line.indexOf("**")) !=-1) {
                            // The end index remarkStart-1 also drops the character just before
                            // "**". For "0930 G4ABC 59 ** dup" with column 5, callInLog becomes
                            // "G4ABC 59". If "**" lies before the column, this throws and is caught
                            // below.
                            callInLog = line.substring(callsignColumn,(remarkStart-1));
                        }else {
                            callInLog = line.substring(callsignColumn, line.length());
                        }

                        // Only the first word, the callsign, is compared: "G4ABC 59" gives "G4ABC".
                        callInLog = callInLog.trim().split("\\s+")[0];

                        searchLine(callInLog, capCallsign, title, line);
                    } catch (StringIndexOutOfBoundsException ex) {
                        // Badly formatted lines are reported only while reading the second
                        // candidate; on the first they are skipped silently.
                        if (current!=0) {
                        outputArea.setText(outputArea.getText()+
                                           "Incorrectly formatted log file: "+URLs[current]+"\n");
                        System.out.println("subString(): Exception: " + ex + "\n");
                        }
                    }
                }
                // The file was read to its end (a 404 has already closed and cleared s).
                if (s != null) {
                    s.close();
                }
            } catch (IOException ex) {
                // A read error on the first candidate retries the second; on the second it ends
                // the search of this log. Either way the stream is closed first.
                try {
                    s.close();
                } catch (IOException closeEx) {
                }
                if (current==0) {
                    sucessful = false;
                    current++;
                    continue;
                   }
                outputArea.setText(outputArea.getText()+
                                   "Error whilst reading contest log file..\n");
                System.out.println("readLine(): Exception: " + ex + "\n");
                // Buttons are restored here and again by startSearch after the remaining logs.
                enableButtons();
                abort.disable();
                return;
            }
        }

        // current only reaches 2 when the second candidate also produced a 404 line, because an
        // open failure on it has already returned.
        if (current>1) {
            outputArea.setText(outputArea.getText()+
                               "Sorry .. " + title + " log not found!\n");
            return;
        }

        // count is the running total for the whole search, so this message appears only if no
        // earlier log matched either.
        if(count==0) {
            if (title != null) {
                outputArea.setText(outputArea.getText()+
                                   "Sorry .. not in " + title + " log!\n");
            } else {
                outputArea.setText(outputArea.getText()+
                                   "Sorry .. not in log!\n");
            }
        }
    }

    /**
     * Tries each start position from the left and returns the first where checkValidCallsign
     * accepts the rest of the line. For "0930 G4ABC 59" positions 0 to 4 are rejected and position
     * 5, "G4A", matches letter-digit-letter. If nothing matches, the loop reaches the empty tail
     * at col == line.length(), where charAt(0) throws StringIndexOutOfBoundsException; openURL
     * catches it, leaves the column unset and tries again on the next line.
     */
    int callsignColumn(String line) {
        // search line from left to right for a probable call sign

        int col;

        for (col = 0; col <= line.length(); col++)
            if (checkValidCallsign(line.substring(col, line.length()))) {
                if (debugMode) {
                    System.out.println("callsign is " +
                                       line.substring(col, line.length()) + "\n");
                }
                return col;
            }
        return 0;
         }

        /**
         * Looks only at the first three or four characters of the upper-cased text; reading past
         * the end of a shorter string throws StringIndexOutOfBoundsException, which openURL
         * catches. Runs of three digits, such as the time "093", and the three listed mode codes
         * followed by a space are rejected before the callsign patterns are tried.
         */
        boolean checkValidCallsign(String cswd) {

          /* three digits in a row are not a callsign */
              String str = cswd.toUpperCase();
              if ( isNumeric(str.charAt(0)) && isNumeric(str.charAt(1)) &&
                   isNumeric(str.charAt(2)) ) {
              	return false;
              }        //mode e.g. F3E
              if ( str.charAt(0)=='F' && str.charAt(1)=='3' && str.charAt(2)=='E' && str.charAt(3)==' ' ) {
              	return false;
              }        //mode e.g. J3E
              if ( str.charAt(0)=='J' && str.charAt(1)=='3' && str.charAt(2)=='E' && str.charAt(3)==' ' ) {
                  return false;
              }        //mode e.g. A1A
              if ( str.charAt(0)=='A' && str.charAt(1)=='1' && str.charAt(2)=='A' && str.charAt(3)==' ' ) {
                  return false;
              }

              // Accepted callsign formats are:
              //      n+L+n	(e.g. 2E0)
              // or   L+n+L	(e.g. R4A)
              // or   L+L+n	(e.g. YO3)
              // or   L+L+L+n
              // or   n+L+L+n
              // or   L+n+n+L
              // n = number, L = letter, '/' counts as either
              if ( isNumeric(str.charAt(0)) && isAlpha(str.charAt(1)) &&
                 isNumeric(str.charAt(2)) ) {
                  return true;
              }
              if ( isAlpha(str.charAt(0)) && isNumeric(str.charAt(1)) &&
                   isAlpha(str.charAt(2)) ) {
                  return true;
              }
              if ( isAlpha(str.charAt(0)) && isAlpha(str.charAt(1)) && 
                isNumeric(str.charAt(2)) ) {
                  return true;
              }
              if ( isAlpha(str.charAt(0)) && isAlpha(str.charAt(1)) && 
                isAlpha(str.charAt(2)) && isNumeric(str.charAt(3)) ) {
                  return true;
              }
              if ( isNumeric(str.charAt(0)) && isAlpha(str.charAt(1)) && 
                isAlpha(str.charAt(2)) && isNumeric(str.charAt(3)) ) {
                  return true;
              }
              if ( isAlpha(str.charAt(0)) && isNumeric(str.charAt(1)) && 
                   isNumeric(str.charAt(2)) && isAlpha(str.charAt(3)) ) {
              return true;
            }
              return false;
          }


          /**
           * Expects upper-case input. '/' passes here and in isNumeric, so it can fill either kind
           * of slot.
           */
          boolean isAlpha(char test) {
          	if( test >= 'A'&& test <='Z' || test=='/' ) {
          		return true;
          	}
          	return false;
          }

          boolean isNumeric(char test) {
          	if( test >= '0' && test <= '9' || test=='/' ) {
          		return true;
          	}
          	return false;
          }



    /**
     * searchTerm is the upper-cased callsign. The exact test ignores case; a term containing '*'
     * also gets a prefix test, and each test that passes appends the line and adds one to count.
     */
    void searchLine(String callInLog, String searchTerm, String title, String line) {
        int  wildcardIndex;
        String prefix;

        // Look for exact match!
        if (callInLog.equalsIgnoreCase(searchTerm)) {
            // In multi-log mode each line is prefixed with its log title, for example "(title)
            // line".
            if (multiLog) {
                outputArea.setText(outputArea.getText()+
                                   "("+title+") "+line+"\n");
            } else {
                outputArea.setText(outputArea.getText()+
                                   line+"\n");
            }
            count++;
        }

        // Look for wildcard match!
        wildcardIndex = searchTerm.indexOf("*");

        if ((wildcardIndex != -1) && wildcards) {

            // chop up the call sign for comparison
            prefix = searchTerm.substring(0,wildcardIndex);

            if (callInLog.startsWith(prefix)) {      // match found..
                if (multiLog) {
                    outputArea.setText(outputArea.getText()+
                                       "("+title+") "+line+"\n");
                } else {
                    outputArea.setText(outputArea.getText()+
                                       line+"\n");
                }
                count++;
            }
        }
    }
}
