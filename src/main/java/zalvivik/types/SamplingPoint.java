/*
 * Holds one RGB colour sample at an integer position and orders samples by that position, so
 * sorting lists them from lowest to highest position.
 */
package zalvivik.types;

import java.io.Serializable;

public class SamplingPoint implements Serializable, Comparable {
	  //numeric value of RGB components
	  public int R;
	  public int G;
	  public int B;
	  public int point;
	  public SamplingPoint(int point, int R, int G, int B) {
	    this.point = point;
	    this.R = R;
	    this.G = G;
	    this.B = B;
	  }
	  public String toString() {
	    return "Rel. Position="+point+"; R="+R+"; G="+G+"; B="+B+";";
	  }
	  public int compareTo(Object o) {
	    SamplingPoint compare = (SamplingPoint) o;
	    // Negative when this point lies before the other, e.g. 3 against 7 gives -4.
	    return (this.point-compare.point);
	  }

	}
