/*
 * Checks the generated data: main writes data.txt with a header and a 7 by 7 grid of points, and
 * the cos generator yields cos(2x) for every input.
 */
package experiment;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class GenerateInputsTest {

    @Test
    public void mainWritesDataFile() throws Exception {
        GenerateInputs.main(new String[0]);
        // data.txt is read relative to the working directory of the test run.
        List<String> lines = Files.readAllLines(Paths.get("data.txt"));
        assertEquals("x;y;f(x,y)", lines.get(0));
        // x and y from 0.05 to 6.05 by 1: ((x-3)^4 + (y-3)^3 - (y-3)) / ((y-2)^4 - 10)
        assertEquals(1 + 7 * 7, lines.size());
        // For x = y = 0.05 the formula gives 53.01 / 4.459 ≈ 11.89, and the inputs are printed
        // without decimals.
        assertEquals("  0;  0;11.89", lines.get(1));
    }

    @Test
    public void cosDataIsCosOfTwiceX() {
        GenerateInputs data = new GenerateInputs();
        data.generateCosFunction();
        for (int i = 0; i < data.outputs.size(); i++) {
            assertEquals(Math.cos(2 * data.inputs.get("x").get(i)), data.outputs.get(i), 1e-12);
        }
    }
}
