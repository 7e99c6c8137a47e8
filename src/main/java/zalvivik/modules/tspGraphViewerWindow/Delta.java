package zalvivik.modules.tspGraphViewerWindow;

/**
 * The class Delta saves the Identifier and position of a Node
 * which is moved at the moment. So we know which node has been 
 * moved and we can move nodes virtually to show alterations on 
 * a tour.
 */
public class Delta {
	
	/**Identifier of a node in node arraylist, which is moved/drawn at the moment.*/
	private int m_deltaID;

	/** Position of a node in x axis. */
	private int m_deltaX;

	/** Position of a node in y axis. */
	private int m_deltaY;
	
	/**
	 * Constructor of Delta.
	 * 
	 * @param deltaID Identifier of a node in node arraylist, which is moved at the moment.
	 * @param deltaX Position of a node in x axis.
	 * @param deltaY Position of a node in y axis.
	 */
	public Delta(int deltaID, int deltaX, int deltaY){
		// Fields are private and set only here, so a Delta never changes after construction; each
		// new position needs a new Delta.
		m_deltaID = deltaID;
		m_deltaX = deltaX;
		m_deltaY = deltaY;
	}
	
	/**
	 * returns the node's identifier.
	 * @return m_deltaID Identifier of a node in node arraylist, 
	 * which is moved at the moment.
	 */
	public int getID(){
		// The ID is not range-checked here; it only matches a node if the caller keeps it inside
		// the node list's bounds.
		return m_deltaID;
	}
	
	
	/**
	 * returns node's x position.
	 * @return m_deltaX Position of a node in x axis.
	 */
	public int getDeltaX(){
		return m_deltaX;
	}
	
	/**
	 * returns node's y position.
	 * @return m_deltaY Position of a node in y axis.
	 */
	public int getDeltaY(){
		return m_deltaY;
	}
	
}
