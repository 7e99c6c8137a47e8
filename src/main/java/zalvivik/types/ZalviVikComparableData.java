package zalvivik.types;

/**
*<b>description: </b>interface, to compare two objects of the same class<br><br>
*/
public interface ZalviVikComparableData extends Comparable,ZalviVikData {
 /**
  This method provides typical behavior for the Comparable interface, and compares the current object
  instance with 0 (zero). Useful if only a partial order should be used, since the method compareTo
  can be problematic in this case
  */
 public int compareToZero();
}
