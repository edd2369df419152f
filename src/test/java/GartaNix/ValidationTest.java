/*
 * Captures standard output while Validation.main runs and checks that it prints exactly three
 * lines, one error report per engine, in a fixed order.
 */
package GartaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ValidationTest {

    @Test
    public void printsThreeErrors() {
        // The original stream is restored in finally, so an exception in main does not leave
        // System.out redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Validation.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Splitting on \n assumes main ends lines with a bare newline.
        String[] lines = printed.toString().split("\n");
        assertEquals(3, lines.length);
        assertTrue(lines[0].startsWith("Simple watchmaker error: "));
        assertTrue(lines[1].startsWith("Simple jenetics error: "));
        assertTrue(lines[2].startsWith("SMultiEngine error: "));
    }
}
