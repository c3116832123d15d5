/*
 * Checks the line format of ACLLogger and AuditLogger by capturing what slf4j-simple prints to
 * standard error. The format is ten comma-separated columns, with "-" for those a short call
 * leaves out. A stack trace appears only at error level, and a debug call prints nothing.
 */
package com.dorrerio.acl.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LoggersTest {

  /** What slf4j-simple writes to standard error while action runs. */
  private static String logged(Runnable action) {
    // System.err is swapped for a buffer and restored in finally, so a failing action cannot leave
    // the capture in place.
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      action.run();
    } finally {
      System.setErr(err);
    }
    return out.toString();
  }

  @Test
  void writesTenColumnsAndTheThrowableAtErrorLevel() {
    // With ten arguments, each one fills its own column in the given order.
    String info = logged(() -> ACLLogger.log(ACLLogger.INFO, "P", "A", "U", "C", "O", "Cap", "IP", "c1", "c2", "c3"));
    assertTrue(info.contains("INFO com.dorrerio.acl.logger.ACLLogger - P, A, U, C, O, Cap, IP, c1, c2, c3"), info);

    String error = logged(() -> AuditLogger.log(AuditLogger.ERROR, "obj", "cap", "msg", new IllegalStateException("boom")));
    // The four-argument form places object, capability and message in the fifth, sixth and eighth
    // columns and fills the rest with "-".
    assertTrue(error.contains("ERROR com.dorrerio.acl.logger.AuditLogger - -, -, -, -, obj, cap, -, msg, -, -"), error);
    assertTrue(error.contains("java.lang.IllegalStateException: boom"), error);

    // below the error level the throwable is dropped, and debug is below slf4j-simple's level
    String warn = logged(() -> ACLLogger.log(ACLLogger.WARN, "obj", "cap", "msg", new IllegalStateException("boom")));
    // Only the message line is printed, with no line of the exception's trace.
    assertEquals(1, warn.lines().count(), warn);
    assertEquals("", logged(() -> AuditLogger.log(AuditLogger.DEBUG, "obj", "cap", "msg")));
  }
}
