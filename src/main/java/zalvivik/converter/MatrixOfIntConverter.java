package zalvivik.converter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import zalvivik.basics.Converter;
import zalvivik.types.ZalviVikMatrix;

/**
 *  Class for converting a textfile with integer values to a ZalviVikMatrix-object.
 */
public class MatrixOfIntConverter implements Converter
{
	/**
	 *  Converts a file with integer values to a ZalviVikMatrix-object.
	 *  
	 *  @param f - the file
	 *  @return ZalviVikMatrix with the read values
	 */
    public Object getData(File f)
    {
        ArrayList matrix;
        
        ZalviVikMatrix matrixfeld;
        int m = 0;
        int n = 0;
        matrix = new ArrayList();
        
        String line; // one line of the text file
        StringTokenizer t; // for separating the strings of a line
        
        try (BufferedReader in = new BufferedReader(new FileReader(f))) // for buffered reading of text files
        {
            while ((line = in.readLine())!= null)
            {
                // skip lines that start with '!'
                if (line.startsWith("!")!= true)
                {
                    t = new StringTokenizer(line, " \t\n\r");
                    while (t.hasMoreTokens())
                    {
                        try
                        {
                            // if this string is an integer store it in the array list
                            matrix.add(new Integer(t.nextToken()));
                        }
                        catch (NumberFormatException e)
                        {
                            // filter all other strings
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            System.out.println("Fehler beim Lesen der Datei " +
            f.getAbsolutePath() + "\n");
            return null;
        }
        try
        {
            // first are two ints: m and n
            m = ((Integer)matrix.get(0)).intValue();
            n = ((Integer)matrix.get(1)).intValue();
            matrixfeld = new ZalviVikMatrix(m, n);
            // table [m][n] has m*n entries
			// The first two entries contain m and n 
			// so the arraylist has at least m*n+2 entries.
			// The next m*n entries are the m*n values of the matrix.        
            for (int i=0; i<m; i++)
            {
                for (int j=0; j<n; j++)
                {
                    // With n=3, element (1,2) is read from item 1*3+2+2 = 7.
                    matrixfeld.setValue(i, j, 
					(Number)matrix.get(i*n+j+2));
                }
            }
            return matrixfeld;
        }
        catch (IndexOutOfBoundsException ioobe)
        {
            System.out.println("Zuwenig Elemente angegeben bzw. einige Elemente nicht konvertierbar!!\n");
            return null;
        }
    }
}
