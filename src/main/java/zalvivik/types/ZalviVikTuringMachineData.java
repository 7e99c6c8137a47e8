/*
 * Holds a Turing machine run: program text, alphabet, a tape that grows in both directions, head
 * position and step counters. It registers a TuringMachineViewer for itself. The tape is a list of
 * int blocks, and a signed cell index is offset by half the tape length, so index 0 stays in the
 * middle. resetMachine builds the tape and writes the input, moveHead grows the tape before the
 * head nears an end, and numberOfLine picks the program line for a state.
 */
package zalvivik.types;

import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.modules.TuringMachineViewer;

public class ZalviVikTuringMachineData implements ZalviVikData {

  public ArrayList m_turingProgramCode;
  public ArrayList m_turingProgramText;
  public int m_turingProgramSyntaxType;
  public char[] m_tapeAlphabet;
  public int m_alphabetLength;
  public ArrayList m_memoryTape;
  public int m_minTapeIndex;
  public int m_maxTapeIndex;

  public int m_tapeBlockSize;
  public int m_tapeLength;

  /**
   * This sets how many blocks resetMachine allocates up front and the margin checkIfMemorySuffices
   * keeps around the head.
   */
  public int m_numberOfVisibleCells = 15;
  public int m_headPosition;
  public String m_turingMachineInput;
  public int m_turingProgramCurrentState;
  public int m_turingProgramInitialError = -1;
  public int m_turingProgramRunningError;
  public int m_numberOfTuringProgramSteps;
  public int m_minHeadPosition;
  public int m_maxHeadPosition;

  public ZalviVikTuringMachineData(	ArrayList turingProgramCode,
  																int turingProgramSyntaxType,
  																char[] tapeAlphabet,
  																ArrayList turingProgramText)
  {
    m_turingProgramCode = turingProgramCode;
    m_turingProgramSyntaxType = turingProgramSyntaxType;
    m_tapeAlphabet = tapeAlphabet;
    m_turingProgramText = turingProgramText;
    // The block size must be set before resetMachine, which divides by it and sizes blocks from
    // it.
    m_tapeBlockSize = 10;
    m_turingMachineInput = "";
    resetMachine();
  }

  public void registerViewerModules(ModuleManager mm, DataModule dm) {
    mm.addModule(new TuringMachineViewer(mm, dm));
  }

  public JComponent getComponent(){
    return null;
  }

  public void paintComponent(Graphics g, int x, int y){

  }

  /**
   * Discards the old tape. With 15 visible cells and blocks of 10, it adds 15/10+1 = 2 block
   * pairs, which gives 40 cells indexed -20 to 19.
   */
  public void resetMachine() {
    m_memoryTape = new ArrayList();
    m_tapeLength = 0;
    m_maxTapeIndex =-1;
    m_minTapeIndex = 0;
    int number = (m_numberOfVisibleCells / m_tapeBlockSize) + 1;
    for (int i = 0; i < number; i++) {
      expandMemoryTape();
    }
    String s = new String(m_tapeAlphabet);
    // The length is set before inputToTape because isInAlphabet loops up to it.
    m_alphabetLength = s.length();
    inputToTape();
    m_headPosition = 0;
    m_numberOfTuringProgramSteps = 0;
    m_minHeadPosition = 0;
    m_maxHeadPosition = 0;
  }

  public char readFromTape(int i) {
    // With 40 cells, i = -20 maps to block 0 slot 0 and i = 19 maps to block 3 slot 9. A stored 0
    // reads back as the blank '#'.
    int blockNumber = (i + m_tapeLength / 2) / m_tapeBlockSize;
    int position = (i + m_tapeLength / 2) % m_tapeBlockSize;
    int[] block = (int[]) m_memoryTape.get(blockNumber);
    int c = block[position];
    return (char) (c == 0 ? '#' : c);
  }

  public char readFromTape() {
    int blockNumber = (m_headPosition + m_tapeLength / 2) / m_tapeBlockSize;
    int index = (m_headPosition + m_tapeLength / 2) % m_tapeBlockSize;
    int[] block = (int[]) m_memoryTape.get(blockNumber);
    int c = block[index];
    return (char) (c == 0 ? '#' : c);
  }

  public void writeToTape(int i, char s) {
    int blockNumber = (i + m_tapeLength / 2) / m_tapeBlockSize;
    int position = (i + m_tapeLength / 2) % m_tapeBlockSize;
    int[] block = (int[]) m_memoryTape.get(blockNumber);
    // The blank '#' is stored as 0, the value new blocks start with, so reads and writes agree.
    if (s != '#') {
      block[position] = s;
    } else {
      block[position] = 0;
    }
  }

  public void writeToTape(char s) {
    int blockNumber = (m_headPosition + m_tapeLength / 2) / m_tapeBlockSize;
    int index = (m_headPosition + m_tapeLength / 2) % m_tapeBlockSize;
    int[] block = (int[]) m_memoryTape.get(blockNumber);
    if (s != '#') {
      block[index] = s;
    } else {
      block[index] = 0;
    }
  }

  public void moveHead(int direction) {

    int blockNumber = (m_headPosition + m_tapeLength / 2) / m_tapeBlockSize;
    int index = (m_headPosition + m_tapeLength / 2) % m_tapeBlockSize;

    // Only -1 and 1 move the head; any other value leaves it in place. The tape grows before the
    // move, so the new position stays allocated.
    if (direction == -1) { //links
      checkIfMemorySuffices();
      m_headPosition--;
      if (m_headPosition < m_minHeadPosition) {
        m_minHeadPosition = m_headPosition;
      }
    } else if (direction == 1) { //rechts
      checkIfMemorySuffices();
      m_headPosition++;
      if (m_headPosition > m_maxHeadPosition) {
        m_maxHeadPosition = m_headPosition;
      }
    } else {
      m_headPosition = m_headPosition + 0; //stehenbleiben
    }
  }

  public String getLine(int i) {
    if ((i >= 0) && (i < m_turingProgramText.size())) {
      return (String)m_turingProgramText.get(i);
    } else {
      System.out.println("ZalviVikTMProgram.getLine(i): Array Index out of bounds!");
      return null;
    }
  }

  /**
   * Collects the cells right of the head up to the first blank, leaving out the cell under the
   * head. For #101# with the head on the first #, the result is 101.
   */
  public String getOutput() {
    String s = "";
    char c = readFromTape(m_headPosition); //aktuelles Zeichen
    for (int i = m_headPosition + 1; readFromTape(i) != '#'; i++) {
      s += readFromTape(i);
    }
    return s;
  }

  public String getTape() {
    String s = "";
    for (int i = m_minTapeIndex; i <= m_maxTapeIndex; i++) {
      s += readFromTape(i);
    }
    return s;
  }

  public boolean isInAlphabet(char c) {
    for (int i = 0; i < m_alphabetLength; i++) {
      if (m_tapeAlphabet[i] == c) {
        return true;
      }
    }
    return false;
  }

  public void increaseNumberOfSteps() {
    m_numberOfTuringProgramSteps++;
  }

  /**
   * A head that reached -2 and 5 has visited 8 cells.
   */
  public int numberOfVisitedCells() {
    return m_maxHeadPosition - m_minHeadPosition + 1;
  }

  /**
   * A trimmed line starting with '(' gives the state from the text before the first comma and the
   * symbol from the first character before the second comma, so (3, a, b, R, 4) gives 3 and a.
   * Syntax type 1 matches on state only, and type 2 also needs that symbol under the head. Returns
   * -1 when no line matches.
   */
  public int numberOfLine(int state) {
  //returns the number of the line of the program, which has to be executed next (regarding the state and tape)
    String number = "";
    String s = "";
    int num = 0;
    char symbol = ' ';
    for (int i = 0; i < m_turingProgramText.size(); i++) {
      number = "";
      String line = (String)m_turingProgramText.get(i);
      line = line.trim();
      if (line.equals("")) {
        //empty lines are skipped
      } else if (line.charAt(0) == '(') {
        int j = 1;
        while (line.charAt(j) != ',') {
          j++;
        }
        //Int-Wert zum State
        number = line.substring(1,j);
        number = number.trim();
        num = Integer.parseInt(number);
        //Int-Wert zum Zeichen
        int jOld = j + 1;
        do {j++;} while (line.charAt(j) != ',');
        s = line.substring(jOld,j);
        s = s.trim();
        symbol = s.charAt(0);
        if (m_turingProgramSyntaxType == 1) {
          if (num == state) {
            return i;
          }
        } else if (m_turingProgramSyntaxType == 2) {
          char  cS = readFromTape(m_headPosition);
          if  ((num == state) && (cS == symbol)) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  /**
   * Adds one block at each end, so half the length grows by exactly one block and every existing
   * index keeps its cell.
   */
  public void expandMemoryTape() {
    m_memoryTape.add(0,new int[m_tapeBlockSize]);
    m_memoryTape.add(new int[m_tapeBlockSize]);
    m_tapeLength += 2 * m_tapeBlockSize;
    m_maxTapeIndex += m_tapeBlockSize;
    m_minTapeIndex -= m_tapeBlockSize;
  }

  public void inputToTape() {
    int index = 1;
    // One extra block pair is added per full block of input, e.g. 25 characters add 2 pairs.
    for (int i = 0; i < (m_turingMachineInput.length() / m_tapeBlockSize); i++) {
      expandMemoryTape();
    }
    //eingabe auf tape
    clearTape();
    // Input starts at cell 1, right of the head. Characters outside the alphabet are dropped and
    // leave no gap.
    for (int i = 0; i < m_turingMachineInput.length(); i++) {
      char s = m_turingMachineInput.charAt(i);
      if (isInAlphabet(s)) {
        writeToTape(index++, s);
      }
    }
  }

  public void printData() {
    int nol = m_turingProgramText.size();
    for (int i=0; i<nol; i++) {
      System.out.println(getLine(i));
    }
  }

  public ZalviVikData cloneData() {
    ZalviVikTuringMachineData data = null;
    try {
      // clone is shallow, so the program lists and alphabet stay shared; only the tape blocks are
      // copied. On failure the error is printed and null is returned.
      data = (ZalviVikTuringMachineData)clone();
      // the copy gets a tape of its own
      data.m_memoryTape = new ArrayList();
      for (int i = 0; i < m_memoryTape.size(); i++) {
        data.m_memoryTape.add(((int[]) m_memoryTape.get(i)).clone());
      }
    }catch(Exception ex) {
      System.err.println(ex);
    }
    return data;
  }

  private void checkIfMemorySuffices() {
    // With 15 visible cells the margin is 8. The tape grows once the head comes within 9 cells of
    // an end, e.g. at 10 when the top index is 19.
    int radius = (m_numberOfVisibleCells / 2) + 1;
    if ((m_headPosition + radius + 1 >= m_maxTapeIndex) || (m_headPosition - radius - 1 <= m_minTapeIndex)) {
      expandMemoryTape();
    }
  }

  private void clearTape() {
    for (int i = m_minTapeIndex; i <= m_maxTapeIndex; i++) {
      writeToTape(i,'#');
    }
  }

}
