package zalvivik.converter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import zalvivik.basics.Converter;
import zalvivik.types.ZalviVikInt;
import zalvivik.types.ZalviVikVector;

/**
 *  Class for converting a textfile with int values to an array of ints.
 */
public class ArrayOfIntConverter implements Converter
{
	/**
	 *  Converts a file with integer values to a ZalviVikVector-object.
	 *  
	 *  @param f - the file
	 *  @return ZalviVikVector with ZalviVikInts
	 */
	public Object getData(File f)
	{
		ZalviVikVector dataVector = new ZalviVikVector(new ZalviVikInt());
        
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
							// if this string is an integer store it in the vector
							int integer = Integer.parseInt(t.nextToken());
							dataVector.addData(new ZalviVikInt(integer));
						}								
						catch (NumberFormatException e)
						{
							// filter all other strings
						}
						catch (IllegalArgumentException iae)
						{
							System.err.println(iae);
						}
					}
				}
			}	
			return dataVector;
		}
		catch (IOException e)
		{
			System.out.println("Fehler beim Lesen der Datei " +
            f.getAbsolutePath());
			// Callers get null on a read error but an empty vector for a file with no integers.
			return null;
		}		
	}
}
