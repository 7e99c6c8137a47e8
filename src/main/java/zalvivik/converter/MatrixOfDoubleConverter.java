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
 *  Class for converting a textfile with double values to a ZalviVikMatrix-object.
 */
public class MatrixOfDoubleConverter implements Converter
{
	/**
	 *  Converts a file with double values to a ZalviVikMatrix-object.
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
							// if this string is a double store it in the array list
                            matrix.add(new Double(t.nextToken()));
						}
						catch (NumberFormatException e)
						{
							// filter all strings that are not doubles
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			System.out.println("Fehler beim Lesen der Datei " +
            f.getAbsolutePath() + "\n");
			// A read error gives null, and no matrix is built.
			return null;
		}
		try
		{
            // first are the two ints m and n
            m = ((Double)matrix.get(0)).intValue();// recast of the first value
            n = ((Double)matrix.get(1)).intValue();// recast of the second value
			matrixfeld = new ZalviVikMatrix(m, n);
            // table [m][n] has m*n entries
			// The first two entries contain m and n 
			// so the arraylist has at least m*n+2 entries.
			// The next m*n entries are the m*n values of the matrix.        
            for (int i=0; i<m; i++)
            {
                for (int j=0; j<n; j++)
                {
                    // Values are stored row by row after the header. With n=3, element (1,2) is
                    // item 1*3+2+2 = 7.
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
