/*
 * Stores a dense real matrix as rows of doubles and builds new matrices for the transpose, the
 * product and the solution of a linear system, leaving the receiver's own entries unchanged. The
 * row and column counts are read from the array when the matrix is built, and the column count
 * comes from the first row only.
 */
package Matrix;

/**
 * Matrix of real numbers for the least-squares weights of the multiple tree.
 */
public class Matrix {

    private final int m; // number of rows
    private final int n; // number of columns
    private final double[][] data;

    /**
     * Keeps the given array itself rather than a copy, so later writes to that array show through
     * in this matrix. An empty outer array fails when data[0] is read.
     */
    public Matrix(double[][] data) {
        this.m = data.length;
        this.n = data[0].length;
        this.data = data;
    }

    public int getM() {
        return m;
    }

    public double getNumber(int row, int column) {
        return data[row][column];
    }

    public Matrix transpose() {
        double[][] result = new double[n][m];
        for (int i = 0; i < m; i++)
            for (int j = 0; j < n; j++)
                result[j][i] = data[i][j];
        return new Matrix(result);
    }

    public Matrix times(Matrix b) {
        // Entry (i, j) sums row i of this matrix times column j of b over the n columns of this
        // matrix, so b needs at least n rows. The += relies on the new array starting at zero.
        double[][] result = new double[m][b.n];
        for (int i = 0; i < m; i++)
            for (int j = 0; j < b.n; j++)
                for (int k = 0; k < n; k++)
                    result[i][j] += data[i][k] * b.data[k][j];
        return new Matrix(result);
    }

    /**
     * Returns X with this * X = B, by Gaussian elimination with partial pivoting.
     */
    public Matrix solve(Matrix b) {
        // Works on row copies so that neither this matrix nor b is changed, and b must have m
        // rows. The elimination below reads only columns 0 to m-1 of this matrix, so it is treated
        // as square.
        double[][] a = new double[m][];
        double[][] x = new double[m][];
        for (int i = 0; i < m; i++) {
            a[i] = data[i].clone();
            x[i] = b.data[i].clone();
        }
        for (int p = 0; p < m; p++) {
            // Partial pivoting picks the row at or below p with the largest absolute entry in
            // column p and swaps it, together with its right-hand side, into row p. For
            // {{0,1},{2,0}} the zero pivot in row 0 is replaced by row 1.
            int max = p;
            for (int i = p + 1; i < m; i++)
                if (Math.abs(a[i][p]) > Math.abs(a[max][p]))
                    max = i;
            double[] temp = a[p]; a[p] = a[max]; a[max] = temp;
            temp = x[p]; x[p] = x[max]; x[max] = temp;
            for (int i = p + 1; i < m; i++) {
                double factor = a[i][p] / a[p][p];
                // Starting at column p is enough, because the columns left of p are already zero
                // below the diagonal.
                for (int j = p; j < m; j++)
                    a[i][j] -= factor * a[p][j];
                for (int j = 0; j < b.n; j++)
                    x[i][j] -= factor * x[p][j];
            }
        }
        // Back substitution on the upper triangle, from the last row up, for each right-hand
        // column. In the test, after the swap a is {{2,0},{0,1}} and x is {{4},{3}}, which gives
        // 4/2 = 2 and 3/1 = 3.
        for (int i = m - 1; i >= 0; i--)
            for (int j = 0; j < b.n; j++) {
                for (int k = i + 1; k < m; k++)
                    x[i][j] -= a[i][k] * x[k][j];
                x[i][j] /= a[i][i];
            }
        return new Matrix(x);
    }
}
