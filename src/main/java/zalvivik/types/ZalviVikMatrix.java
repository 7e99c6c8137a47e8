package zalvivik.types;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

import zalvivik.basics.DataModule;
import zalvivik.basics.ModuleManager;
import zalvivik.modules.MatrixTool;

/**
*<b>description: </b> class, for storing matrices<br><br>
*only Object data (no primitives)
*/

public class ZalviVikMatrix implements ZalviVikData {

  /**
   * rows and columns must match the size of values, since swap, clone and print loop over them.
   */
  public int rows; //line Index m
  public int columns;//column Index n
  private Number[][] values; //value Matrix

 //Konstruktormethode: übergeben wird die Größe der Matrix (Zeilen und Spalten)
  public ZalviVikMatrix(int m, int n) {
    rows = m;
    columns = n;
    // Every cell is null until setValue fills it.
    values = new Number[m][n];
  }
 //liefert den Wert an Position Zeile m, Spalte n
  public Number getValue(int m, int n) {
    // Indices are zero-based. Out of range throws ArrayIndexOutOfBoundsException.
    return this.values[m][n];
  }

 //setzen des Wertes
  public void setValue(int m, int n, Number value) {
    this.values[m][n] = value;
  }

  /**
   * Swaps references in every column. Swapping a row with itself changes nothing.
   */
  public void SwapRows(int row1, int row2) {
    for (int j = 0; j < this.columns; j++) {
      Number value_temp = this.getValue(row1,j);
      this.setValue(row1,j,this.getValue(row2,j));
      this.setValue(row2,j,value_temp);
    }
  }

  public void SwapColumns(int column1, int column2) {
    for (int i = 0; i < this.rows; i++) {
      Number value_temp = this.getValue(i,column1);
      this.setValue(i,column1,this.getValue(i,column2));
      this.setValue(i,column2,value_temp);
    }
  }

  public ZalviVikData cloneData() {
    // Copies references, so the Number objects are shared between both matrices.
    ZalviVikMatrix newMatrix = new ZalviVikMatrix(this.rows, this.columns);
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        newMatrix.values[i][j] = this.values[i][j];
      }
    }
    return newMatrix;
  }

  public JComponent getComponent() {
      return new JPanel();
  }

  public void paintComponent(Graphics g, int x, int y) {
  }

  public void registerViewerModules(ModuleManager mm, DataModule dm) {
    mm.addModule(new MatrixTool(mm, dm));
  }

 /**
  *for debugging-purposes; prints out the value matrix
  */
  public void printData() {
    System.out.println("Data type : ZalviVikMatrix");
    System.out.println();
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        System.out.print(""+values[i][j]+"\t");
      }
      System.out.println("");
    }
  }

}
