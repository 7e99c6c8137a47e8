package zalvivik.converter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import zalvivik.basics.Converter;
import zalvivik.types.ZalviVikTuringMachineData;

/**
 *  Converter for classes ZalviVikTuringMachineEdit and ZalviVikTuringMachine.
 */
public class TuringMachineDataConverter implements Converter
{
	// the program as ArrayList with Strings
	private ArrayList m_turingProgramText;
	// for editing the program-lines
	private ArrayList m_turingProgramTextCopy;
	// program as ArrayList with turing commands
	private ArrayList m_turingProgramCode;
	// type of the program (states1 or states2)
	private int m_turingProgramSyntaxType;
	// contains the allowed tape-symbols (including '#')
	private char[] m_tapeAlphabet;
	// number of allowed tape-symbols
	private int m_tapeAlphabetLength;	
	// holds the program data
	private ZalviVikTuringMachineData m_turingMachineData;
	
	/**
	 * Calls programCheck() and builds an object of type 
	 * ZalviVikTuringMachineData if program check was successfull.
	 * 
     * @param f
     * @return  An object of type ZalviVikTuringMachineData or null in error cases
	 */
	public Object getData(File f)
	{
		//initialisation
		m_turingProgramText = new ArrayList();
		String line;
		
		// Each line gets a trailing blank. The check trims it off again, but the stored text keeps
		// it.
		try (BufferedReader in = new BufferedReader(new FileReader(f)))
		{
			while ((line = in.readLine())!= null)
			{
				line = line + " ";
				m_turingProgramText.add(line);
			}
		}
		catch (IOException e)
		{
			System.out.println("An error occurred while reading file " +
			f.getAbsolutePath() + ".");
			return null;
		}
		// The first line of the file is dropped here. It is neither checked nor kept in the text
		// handed on.
		if (!m_turingProgramText.isEmpty()) // an empty file fails in programCheck()
			m_turingProgramText.remove(0);
		if (programCheck() != 0)
		{
			System.out.println(" Conversion of data failed.");
			return null;
		}
		// The data gets the text without its first line, but with its comments and blank lines.
		m_turingMachineData = new ZalviVikTuringMachineData(m_turingProgramCode, 
		m_turingProgramSyntaxType, m_tapeAlphabet, m_turingProgramText);
		return m_turingMachineData;
	}
	// checks the syntax of the program and writes it to an ArrayList of int arrays
	private int programCheck()
	{
		String line;
		
		// The check works on a copy, so the stored program text keeps its comments and layout.
		m_turingProgramTextCopy = new ArrayList(m_turingProgramText);
		for (int i=0; i<m_turingProgramTextCopy.size(); i++)
		{
			line = (String)m_turingProgramTextCopy.get(i);
			// A line whose first non-blank character is '/' counts as a comment, even a single
			// slash.
			line = line.trim();
			// comment or empty line
			if (line.equals("") || line.charAt(0) == '/')
				// remove this line because we don't need it anymore 
				// and continue with next line
				m_turingProgramTextCopy.remove(i--);
			else
			{
				// remove comments, blanks and tabs
				m_turingProgramTextCopy.remove(i);
				// Only "//" ends the code part of a line. Blanks and tabs are then removed
				// everywhere, so "( 1 , R , 2 )" becomes "(1,R,2)".
				line = removeComment(line);
				line = cutBlank(line);
				m_turingProgramTextCopy.add(i,line);
			}
		}
		// At least the TYPE line, the ALPHABET line and one command must remain.
		if (m_turingProgramTextCopy.size() < 3)
		{
			System.out.println("Program contains no command lines.");
			return -1;
		}
		// The header order is fixed: TYPE first, ALPHABET second.
		line = (String)m_turingProgramTextCopy.get(0);
		if (readSyntaxType(line) != 0)
			return -1;
		m_turingProgramTextCopy.remove(0);
		line = (String)m_turingProgramTextCopy.get(0);
		if (readAlphabet(line) != 0)
			return -1;
		m_turingProgramTextCopy.remove(0);
		// translate command lines
		m_turingProgramCode = new ArrayList();
		// Checking stops at the first bad line, and m_turingProgramCode then holds only the lines
		// before it.
		for (int i=0; i<m_turingProgramTextCopy.size(); i++)
		{
			if (translateLine((String)m_turingProgramTextCopy.get(i))!= 0)
				return -1;
		}
		return 0;
	}

	// removes comment from a line
	private String removeComment(String line)
	{
		int j;
		
		// With no "//" the loop runs to the end, and the whole line is kept.
		for (j=0; j < line.length(); j++)
			if (line.charAt(j) == '/' && ((line.length() > j + 1) && (line.charAt(j+1) == '/')))
				break;
		return line.substring(0,j);
	}
	
	// removes blanks and tabs from a line
	private String cutBlank(String line)
	{
		String newLine = "";
		// Unused slots stay '\0', and the final trim() removes them because it drops all
		// characters up to ' '.
		char c[] = new char[line.length()];
		int ctr = 0;
		line = line.trim();
		for (int i=0; i<line.length(); i++)
		{
			if (line.charAt(i) != ' ' && line.charAt(i) != '\t')
				c[ctr++] = line.charAt(i);
		}
		newLine = new String(c);
		return newLine.trim();
	}
	
	// reads syntax type in the header of the program
	// and checks it
	private int readSyntaxType(String line)
	{
		if (line.length() < 5)
		{
			System.out.println("Missing keyword \"TYPE:\".");
			return -1;
		}
		if (!line.substring(0,5).equals("TYPE:"))
		{
			System.out.println("Missing keyword \"TYPE:\".");
			return -1;
		}
		// Blanks are already removed, so "TYPE: states1" arrives as "TYPE:states1".
		line = line.substring(5);
		if (line.length() != 7)
		{
			System.out.println("Illegal syntax-type " + line + ".");
			return -1;
		}
		// states1 gives type 1 and states2 gives type 2.
		if (line.equals("states1"))
			m_turingProgramSyntaxType = 1;
		else if (line.equals("states2"))
			m_turingProgramSyntaxType = 2;
		else
		{
			System.out.println("Illegal syntax-type " + line + ".");
			return -1;
		}
		return 0;
	}
	
	// reads alphabet of tape-symbols in header of the program
	// and checks it
	private int readAlphabet(String line)
	{
		if (line.length() < 9)
		{
			System.out.println("Missing keyword \"ALPHABET:\".");
			return -1;
		}
		if (!line.substring(0,9).equals("ALPHABET:"))
		{
			System.out.println("Missing keyword \"ALPHABET:\".");
			return -1;
		}
		line = line.substring(9);
		if (line.length() < 1)
		{
			System.out.println("Alphabet must contain the symbol \'#\'.");
			return -1;
		}
		m_tapeAlphabet = new char[line.length()];
		m_tapeAlphabetLength = 0;
		boolean cFlag = false;
		// Every character after the keyword becomes a symbol, duplicates and commas included. '#'
		// must be one of them.
		for (int i=0; i<line.length(); i++)
		{
			m_tapeAlphabet[i] = line.charAt(i);
			m_tapeAlphabetLength++;
			if (line.charAt(i) == '#')
				cFlag = true;
		}
		if (!cFlag)
		{
			System.out.println("Alphabet must contain the symbol \'#\'.");
			return -1;
		}
		return 0;
	}
		
	// translates a line of the program, 
	// removes brackets and commata,
	// checks syntax of the line and translates it
	// into an array of integers.
	private int translateLine(String line)
	{
		int i, num = 0;
	
		// The shortest command, such as "(1,R,2)", has 7 characters.
		if (line.length() < 7)
		{
			System.out.println("Program contains invalid command.");
			return -1;
		}
		if (line.charAt(0) == '(' && line.charAt(line.length()-1) == ')')
		{
			if (m_turingProgramSyntaxType == 2)
			{
				// For states2, "(1,a)->(b,R,2)" becomes "(1,a,b,R,2)".
				line = testArrow(line);
				if (line.equals("error"))
				{
					System.out.println("Program contains invalid command.");
					return -1;
				}
			}
			// find out number of arguments
			for (i=1; i<line.length(); i++)
				if (line.charAt(i) == ',')
					num++;
			// The argument count is the number of commas plus one, so "(1,R,2)" has 3.
			num++;
			String args[] = new String[num];
			num = 0;
			// Each argument runs up to the next comma; the last one stops before the closing
			// bracket.
			int iOld = 1;
			// get single arguments
			for (i=1; i<line.length(); i++)
				if (line.charAt(i) == ',' || i == line.length()-1)
				{
					args[num++] = line.substring(iOld, i);
					iOld = i + 1;
				}
		
			// code line
			int code[] = new int[5];
			String arg = "";
			arg = args[0];
			try
			{
				i = Integer.parseInt(arg);
				code[0] = i;
			}
			catch (NumberFormatException e)
			{
				System.out.println("Illegal argument");
				return -1;
			}
			if (m_turingProgramSyntaxType == 1)
			{
				if (num < 3 || num > 4)
				{
					System.out.println("Wrong number of arguments.");
					return -1;
				}
				if (num == 3)
				{
					arg = args[1];
					if (arg.length() == 0 || arg.length() > 2)
					{
						System.out.println("Illegal argument");
						return -1;
					}
					if (arg.length() == 1)
					{
						code[1] = 1;
						if (!arg.equals("L") && !arg.equals("R") && !arg.equals("S"))
						{
							System.out.println("Illegal argument.");
							return -1;
						}
						code[2] = arg.charAt(0);
					}
					else
						if (arg.length() == 2)
						{
							if (arg.charAt(0) != 'P')
							{
								System.out.println("Illegal argument.");
								return -1;
							}
							code[1] = 2;
							if (!isInAlphabet(arg.charAt(1)))
							{
								System.out.println("Illegal character in program line");
								return -1;
							}
							code[2] = arg.charAt(1);
						}
					arg = args[2];
					try
					{
						i = Integer.parseInt(arg);
						code[4] = i;
					}
					catch (NumberFormatException e)
					{
						System.out.println("Illegal argument");
						return -1;
					}
				}
				else
					if (num == 4)
					{
						arg = args[1];
						if (arg.length() != 2)
						{
							System.out.println("Illegal argument");
							return -1;
						}
						// For "(1,Ta,2,3)", code[4] = 2 comes from the third argument and code[3]
						// = 3 from the fourth.
						code[1] = 3;
						if (arg.charAt(0) != 'T')
						{
							System.out.println("Illegal argument");
							return -1;
						}
						if (!isInAlphabet(arg.charAt(1)))
						{
							System.out.println("Illegal character in program line");
							return -1;
						}
						code[2] = arg.charAt(1);
						arg = args[2];
						try
						{
							i = Integer.parseInt(arg);
							code[4] = i;
						}
						catch (NumberFormatException e)
						{
							System.out.println("Illegal argument");
							return -1;
						}
						arg = args[3];
						try
						{
							i = Integer.parseInt(arg);
							code[3] = i;
						}
						catch (NumberFormatException e)
						{
							System.out.println("Illegal argument");
							return -1;
						}
					}
			}
			else
				if (m_turingProgramSyntaxType == 2)
				{
					if (num != 5)
					{
						System.out.println("Wrong number of arguments.");
						return -1;
					}
					arg = args[1];
					if (arg.length() != 1)
					{
						System.out.println("Illegal argument.");
						return -1;
					}
					if (!isInAlphabet(arg.charAt(0)))
					{
						System.out.println("Illegal character in program line");
						return -1;
					}
					code[1] = arg.charAt(0);
					// Only the first character is checked against the alphabet; this one and the
					// next accept any single character.
					arg = args[2];
					if (arg.length() != 1)
					{
						System.out.println("Illegal argument.");
						return -1;
					}
					code[2] = arg.charAt(0);
					arg = args[3];
					if (arg.length() != 1)
					{
						System.out.println("Illegal argument.");
						return -1;
					}
					code[3] = arg.charAt(0);
					arg = args[4];
					try
					{
						i = Integer.parseInt(arg);
						code[4] = i;
					}
					catch (NumberFormatException e)
					{
						System.out.println("Illegal argument");
						return -1;
					}
				}
			m_turingProgramCode.add(code);
		}
		else
		{
			System.out.println("Missing bracket");
			return -1;
		}
		return 0;
	}

	// tests for and removes arrow between brackets
	// used for syntax-type "states2"
	private String testArrow(String line)
	{
		// 14 is the length of the shortest form, "(1,a)->(b,R,2)".
		if (line.length() < 14)
			return "error";
		char a[] = new char[4];
		String s;
		boolean flag = false;
		int i = 0, j;
		for (j=0; j<line.length()-4; j++)
		{
			a[0] = line.charAt(j);
			a[1] = line.charAt(j+1);
			a[2] = line.charAt(j+2);
			a[3] = line.charAt(j+3);
			s = new String(a);
			if (s.equals(")->("))
			{
				flag = true;
				i = j;
				break;
			}
		}
		if (!flag)
			return "error";
		else
		{
			// Replacing ")->(" with one comma merges both halves into a single bracketed list.
			line = line.substring(0, i) + "," + line.substring(i+4);
		}
		return line;
	}
		
	// tests if character c is in the allowed alphabet 
	// for the tape symbols
	private boolean isInAlphabet(char c)
	{
		// This relies on m_tapeAlphabetLength, so readAlphabet must have run first.
		for (int i=0; i<m_tapeAlphabetLength; i++)
		{
			if (m_tapeAlphabet[i] == c)
				return true;
		}
		return false;
	}
}
