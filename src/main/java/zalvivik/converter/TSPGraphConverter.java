package zalvivik.converter;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import zalvivik.basics.Converter;
import zalvivik.types.ZalviVikGraph.ZalviVikEdge;
import zalvivik.types.ZalviVikGraph.ZalviVikGraph;
import zalvivik.types.ZalviVikGraph.ZalviVikInterval;
import zalvivik.types.ZalviVikGraph.ZalviVikNode;

/**
* A Converter which generates a <CODE>zalvivik.types.ZalviVikGraph.ZalviVikGraph</CODE> from a 
* TSPGraph - File. 
*
* <br><br><hr>
*
* <p>This algorithm is part of the v<b>is</b>ual<b>a</b>lgorithms project.</p>
*
* <p><b>Algorithm Type: Converter</b></p>
*
* <p><b>Input/Output Types:</b><br>
* Input:&nbsp;&nbsp;&nbsp;&nbsp;File<br></p>
*
*@see zalvivik.converter.TSPConverter
*      zalvivik.types.ZalviVikGraph.ZalviVikGraph
*      zalvivik.types.ZalviVikGraph.ZalviVikNode
*      zalvivik.types.ZalviVikGraph.ZalviVikEdge
*      zalvivik.types.ZalviVikGraph.ZalviVikInterval
*
*/

public class TSPGraphConverter implements Converter
{
/**
* @label output 
* Vector which holds all nodes. 
*/

    private Vector m_nodesVector = new Vector();

/** 
* @label output 
* Vector which holds all edges. 
*/    
    
    private Vector m_edgesVector = new Vector();
    
/**
* @label output
* Vector which holds all intervals. Default interval is from 0 to 1 with the
* color WHITE.
* <br><br> 
* For the sake of completeness we give some more information on initialisation of 
* intervals:<br>
* <ul>
* <li> If there is an EDGE_SECTION in the TSPGraph - file and no EDGE_VIS_SECTION,
*      then the standard setting is to have one interval 0..1, all edges are colored
*      in black and the left and right borders are closed.
* <li> If there is either an EDGE_SECTION in the TSPGraph - file neither an
*      EDGE_VIS_SECTION then the standard setting is to have one interval 0..1,
*      all edges are colored in white (= invisible because of same coloring of background)
*      and the left and right borders are closed.
* <li> If there is an EDGE_SECTION and an EDGE_VIS_SECTION, then the standard is to have
*      the left and right borders open IF TYPE OPEN.
*      So you have to set borders closed IF TYPE COMPACT.
* </ul>
*/      

    private Vector m_intervalVector = new Vector();

/**
* @label output 
* ZalviVikGraph - object which holds the data from the file. 
*/  
    
    private ZalviVikGraph m_zalviVikGraph = new ZalviVikGraph();

/**
* Method extracting data from the given File. The file is read as BufferedReader and a
* ZalviVikGraph object is created. All edges in the file have to connect some nodes. If the 
* node already exists, then the edge is added; if not,the node is created and the edge is added.
* <br><br> 
* If no nodes and their coordinates are given in the file <CODE>f</CODE>, a circle is 
* arranged. If there are edges leading from and to the same
* node, the edge is not visible. Also not unidirectional edges (A connects to B but B doesn't
* connect to A in the input) are shown in a bidirectional manner (=undirected).
* <br><br>
* <u><b><i>NOTE</i></b></u><br>
* This algorithm was implemented for the
* TSPGraph - format. So there
* are not all details contained in this process.  
* <br><br>
*
*@param f The function reads the data from the file.     
*@return Returns the converted data as ZalviVikGraph object. If a problem occured during the generation
*        of some ZalviVikGraph, the value null is returned. Some intervals may have changed, but that
*        makes no difference - the data is discarded.   
*/ 
    
    public Object getData(File f)
  {
    // each file gets a graph of its own
    m_nodesVector = new Vector();
    // Every field is reset so nothing from an earlier call carries over. The graph's arrays and
    // TSPLIB reference stay null until a later step fills them.
    m_edgesVector = new Vector();
    m_intervalVector = new Vector();
    m_zalviVikGraph = new ZalviVikGraph();
    m_zalviVikGraph.setZalviVikEdges(null);
	  m_zalviVikGraph.setZalviVikIntervals(null);
	  m_zalviVikGraph.setZalviVikNodes(null);
	  m_zalviVikGraph.setTSPLibFile(null);
	  m_zalviVikGraph.setTexFile(null);
	  m_zalviVikGraph.setTSPGraphFile(f);

    // open the file
      BufferedReader dataInFile;
	    String aLine;		// the current String
	    
	    try
	    {
		    dataInFile = new BufferedReader (new FileReader (f)) ;
	    }
	    catch (IOException e)
	    {
		    System.err.println ("Error: " + e) ;
		    JOptionPane.showMessageDialog(null, ("Error: " + e), "TSPConverter error: INPUT/OUTPUT",JOptionPane.ERROR_MESSAGE);
		    return null ;
	    } // try
	            
	    // Header lines before the first section are skipped. A line starting with NODE_SECTION or
	    // EDGE_SECTION must occur somewhere in the file, or the conversion aborts.
	    try {
	      // search after beginning of first data segment : <NODE_SECTION> hopefully
	      for ( aLine = dataInFile.readLine();
		              (aLine != null) && !aLine.startsWith ( "NODE_SECTION") && !aLine.startsWith( "EDGE_SECTION");
		              aLine = dataInFile.readLine()
		            ) ;
	      // check if no data- section found ! no NODE_SECTION or EDGE_SECTION.
	      if (aLine == null){
	    	  dataInFile.close();
	        System.err.println("Unexpected end of file.\nNo data- sections found!");
	      	JOptionPane.showMessageDialog(null,"Unexpected end of file.\nNo data- sections found!", "TSPConverter error: NO DATA SECTIONS",JOptionPane.ERROR_MESSAGE);
	      	dataInFile.close();
	      	return null;
	      }
	
        // check if any nodes found first ! optional TSPFile-Section possible.
        if (aLine.startsWith("NODE_SECTION")){  
          boolean loadedFile = false;        
          StringTokenizer t = new StringTokenizer(""); 
                
          while (((aLine = dataInFile.readLine()) != null) && !aLine.startsWith("EDGE_SECTION") && !aLine.startsWith("EDGE_VIS_SECTION") && !aLine.startsWith("EOF")){
            t = new StringTokenizer (aLine);
          
            // The token count decides the kind of line. None is a blank line, one is a path to a
            // TSPLIB file, and three is an inline node "NAME X Y"; anything else aborts.
            switch(t.countTokens()){
              case 0: break;

            // convert the tsp file
            case 1:
              aLine = t.nextToken();
                
              // The path is tried first as given, then relative to the directory of the graph
              // file.
              if (!extractNodes(aLine,f.getAbsoluteFile().getParent())){
                m_zalviVikGraph.setTSPLibFile(null);
        	      dataInFile.close();
	        	    return null;
              }
              else if (loadedFile){
                m_zalviVikGraph.setTSPLibFile(null);
              }
              else loadedFile = true;
            break;

            // add all nodes.
            case 3:
                if (!addNodes(aLine)){
		    dataInFile.close();
		    return null;
		}
	      loadedFile = true;
	      // Inline nodes mean the graph no longer matches one TSPLIB file, so the reference is
	      // cleared.
	      m_zalviVikGraph.setTSPLibFile(null);
	    break;
	                
            // if any data occurs in other format than  "STRING INT INT".
		          default: 
			          System.err.println ("Invalid kind of node- data. Three values are needed:");
				        System.err.println ("name  ( a String )");
				        System.err.println ("x- value  ( Double )");
				        System.err.println ("y- value ( Double )");
				        JOptionPane.showMessageDialog(null,("Invalid kind of node- data. Three values are needed:\n" + "name  ( a String )\nx- value  ( Double )\ny- value  ( Double )"), "TSPConverter error: UNKNOWN DATA",JOptionPane.ERROR_MESSAGE);
	        		dataInFile.close();
	        		return null;
	            } // switch
	          } // while 
	      
	          // no EDGE_SECTION found... data complete ?
	          if (aLine == null)
	          {
	        	  dataInFile.close();
		          // if nodes are available :)
		          if (m_nodesVector.size()>0){
		            System.err.println("Unexpected end of file. But data available.");
		            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                            "Unexpected end of file. But data available.\nContinue process ?",
                            "TSPConverter error: INVALID DATA",
                            JOptionPane.YES_NO_OPTION))
                        
	        		  {
		              // do postprocessing.
		              m_nodesVector.trimToSize();
		              				
		              // determine borders
                            if (determineMinMaxXY() == null){
	                    		System.err.println ("Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.");
					        JOptionPane.showMessageDialog(null,"Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	        	    dataInFile.close();
        				return null;
                        }	
        					
                        m_zalviVikGraph.setMinMaxXY(determineMinMaxXY());
                                
				      // Nodes to array
				      m_zalviVikGraph.setZalviVikNodes(m_nodesVector.toArray());
				      
				      // opening interval to array
				      m_zalviVikGraph.setLeftOpen(false); 
				      m_zalviVikGraph.setRightOpen(false); 
				      m_intervalVector.add(new ZalviVikInterval(0,1,Color.white));
				      m_intervalVector.trimToSize();
				      ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
				      // Intervals are copied into new ZalviVikInterval objects at the same
				      // indices. The array handed to the graph therefore shares no instances with
				      // m_intervalVector.
				      for (int i=m_intervalVector.size();i>0;i--){
					      ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
					      iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
					    }
				      m_zalviVikGraph.setZalviVikIntervals(iArray);
				      
				      // return
				      return m_zalviVikGraph; 
				    }
				    else return null;
		          }
		          else {
		            System.err.println("Unexpected end of file.");
					      System.err.println(("Not able to read any data from file " + f.getName() + " !"));
					      JOptionPane.showMessageDialog(null, ("Unexpected end of file.\nNot able to read any data from file " + f.getName() + " !"), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	          	      return null;
	          	    }
		        } // if line=null
		        else {
	              // With zero nodes nothing is stored here. The check after the edge section then
	              // reports missing data, unless the edge section creates nodes from edge names.
	              if (m_nodesVector.size()!=0){
		      	    // do postprocessing.
	    	        m_nodesVector.trimToSize();
	          
		  	        // determine borders
		            if (determineMinMaxXY() == null){
	                	System.err.println ("Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.");
						            JOptionPane.showMessageDialog(null,"Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	        dataInFile.close();
        				return null;
                    }	
		            m_zalviVikGraph.setMinMaxXY(determineMinMaxXY());
			
			      // node to array
			          m_zalviVikGraph.setZalviVikNodes(m_nodesVector.toArray());
			        }
	          }
	        } // if (aLine.startWith(NODE_SECTION))

	        // hopefully begin of next data section : EDGE_SECTION
	        if (aLine.startsWith("EDGE_SECTION")){
              StringTokenizer t = new StringTokenizer(aLine);
          
              // variables which are necessary to add new Edges (or even nodes)
              int counter = m_nodesVector.size();
              int startPos, endPos;
              double weight = 0;
              boolean newVec = false;
                if (counter > 0) newVec = true;    
            
              while ((aLine = dataInFile.readLine()) != null && !aLine.startsWith("EOF") && !aLine.startsWith("EDGE_VIS_SECTION")) {
    	            t = new StringTokenizer (aLine);
    	            if (t.countTokens()==0) continue;
    	            else if (t.countTokens()!=3){
    	              System.err.println ("Invalid kind of edge- data. Three values are needed:");
					          System.err.println ("start- node  ( a String )");
					          System.err.println ("end- node  ( a String )");
					          System.err.println ("weight ( Double )");
					          JOptionPane.showMessageDialog(null,("Invalid kind of node- data. Three values are needed:\n" + "start- node  ( a String )\nend- node  ( a String )\nweight  ( Double )"), "TSPConverter error: UNKNOWN DATA",JOptionPane.ERROR_MESSAGE);
					          dataInFile.close();
	            	        return null;
    	            }
    	            else {
    	              String start = t.nextToken();
					          String end  = t.nextToken();
					          //get index of node in nodes vector
					          startPos = findNode(start);
					          endPos = findNode(end);
					          // check for error
					          if ((startPos == -2) || (endPos == -2)){
					            dataInFile.close();
					      	    System.err.println ("Wrong Object occured in findNode() !\nNot instance of ZalviVikNode.");
					     	  JOptionPane.showMessageDialog(null,"Wrong Object occured in findNode() !\nNot instance of ZalviVikNode.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
        	    	          return null;
        	    	        }
        	    	        // handling of additional nodes
    	            	    if ((startPos == -1) && (!newVec)){ // create a new node, no retreating
					          ZalviVikNode van = new ZalviVikNode();
					          van.setName(start);
					          van.setAbsoluteX(0);
					          van.setAbsoluteY(0);
					          m_nodesVector.add(van);
					          counter++;
					          startPos = m_nodesVector.size()-1;
					          // the user could set start = end in the edge file
					          if ((endPos == -1) && (start.compareTo(end) == 0))
					        	  endPos = startPos;
        	              }
    	            	    if ((endPos == -1) && (!newVec)){ // create a new node, no retreating
	    		            	ZalviVikNode van = new ZalviVikNode();
	    	    		        van.setName(end);
							    van.setAbsoluteX(0);
						        van.setAbsoluteY(0);
						        m_nodesVector.add(van);					    
						        counter++;
						        endPos = m_nodesVector.size()-1;
	    	    	        }
	    	    	        // just in case of other errors
	    	    	        if (startPos == -1){
		    	    	        dataInFile.close();
		    	    	        System.err.println(("Node " + start + " not found while adding edges."));
					    JOptionPane.showMessageDialog(null,("Node " + start + " not found while adding edges."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
					    return null;
		    	    	    }
	    	    	        else if (endPos == -1){
		    	    	        dataInFile.close();
		    	    	        System.err.println(("Node " + end + " not found while adding edges. Node"));
					    JOptionPane.showMessageDialog(null,("Node " + end + " not found while adding edges."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
					    return null;
		    	    	    }
    	    	            else if (startPos==endPos);
    	    	            else {	
    	    	              // get weight
	          	              try{
	    	                weight = Double.valueOf(t.nextToken()).doubleValue();
				          }catch(NumberFormatException e){
					          System.err.println(("Error: " + e));
			                    	          System.err.println ("Exception while parsing weight in EDGE_SECTION. Wrong type.");
			                              JOptionPane.showMessageDialog(null,("Exception while parsing weight in EDGE_SECTION.\nWrong type."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
			                              dataInFile.close();
			                              return null;
				          }
	        	          // Weights must lie in [0,1], with both ends inclusive.
	        	          if ((weight < 0) || (weight > 1)){
		        	        System.err.println ("Weight has wrong value. Needed is");
			                System.err.println ("weight ( double of [0,1] ).");
					            JOptionPane.showMessageDialog(null,("Weight has wrong value. Needed is\n" + "weight ( double of [0,1] )."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
				                dataInFile.close();
			                  return null;
		                }
				          // check for ambiguous edges
				          int edgeCheck = checkEdges(startPos,endPos,weight);
				            switch(edgeCheck){
    	            	      case -3: System.err.println ("Wrong Object occured in checkEdges() !\nNot instance of ZalviVikEdge.");
					                     	  JOptionPane.showMessageDialog(null,"Wrong Object occured in checkEdges() !\nNot instance of ZalviVikEdge.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
        	                           dataInFile.close();
        	    	          		         return null;
    	            	      case -2: System.err.println ("Error occured while adding edge: ambiguous edge.");
					                     	  JOptionPane.showMessageDialog(null,"Error occured while adding edge: ambiguous edge.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
        	                           dataInFile.close();
        	    	          		         return null;
                            // Edges store indices into m_nodesVector, so the order of that vector
                            // must not change once edges are added.
                            case  0: ZalviVikEdge vae = new ZalviVikEdge();
					                     vae.setStartID(startPos);
					                     vae.setEndID(endPos);
                            	         vae.setWeight(weight);
                            	         m_edgesVector.add(vae);
                            	         break;
					              case -1: break; 
                          }
                           
                        }
	    	        } //  else
	            } // while
	            
	            //if file was tsp and edgefile without edges.
	              if (!newVec){
		          int numberOfNodes = m_nodesVector.size();
		          for (int j=0; j<numberOfNodes; j++){
		            ZalviVikNode van = (ZalviVikNode) m_nodesVector.get(j);
		            van.setAbsoluteX((int) (Math.cos(2*Math.PI*j/numberOfNodes)*1000));
		            van.setAbsoluteY((int) (Math.sin(2*Math.PI*j/numberOfNodes)*1000));
		            
		          }
			  }

	            
	            // no EOF-Marker found... data complete ?
	            if (aLine == null){
	            	dataInFile.close();
	                System.err.println("Unexpected end of file. But correct data.");
	                if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                            "Unexpected end of file. But correct data.\nContinue process ?",
                            "TSPConverter error: INVALID DATA",
                            JOptionPane.YES_NO_OPTION))
	        			    {
	        			    	
					              // do postprocessing.
					              m_nodesVector.trimToSize();
					              
					              // determine borders
                                  if (determineMinMaxXY() == null){
	                            	System.err.println ("Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.");
							        JOptionPane.showMessageDialog(null,"Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	        	    dataInFile.close();
        				return null;
                                   }	
        						  m_zalviVikGraph.setMinMaxXY(determineMinMaxXY());
						    
						      // node to array
						      m_zalviVikGraph.setZalviVikNodes(m_nodesVector.toArray());
						    
					              // edges to array
					              m_edgesVector.trimToSize();
					              m_zalviVikGraph.setZalviVikEdges(m_edgesVector.toArray());
		                         
      				              // opening interval to array
	      		                  m_zalviVikGraph.setLeftOpen(false);
						          m_zalviVikGraph.setRightOpen(false);
						          m_intervalVector.add(new ZalviVikInterval(0,1,Color.black));
						          m_intervalVector.trimToSize();
						          ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
						          for (int i=m_intervalVector.size();i>0;i--){
							          ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
							          iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
						          } 
						          m_zalviVikGraph.setZalviVikIntervals(iArray);
		                         
						          // return
	                              return m_zalviVikGraph; 
	                            }
	                            else return null;
	            }
	           
	            else{
	              // edges to array
	              m_edgesVector.trimToSize();
	              m_zalviVikGraph.setZalviVikEdges(m_edgesVector.toArray());
	              // With newVec the nodes and their bounds were already stored in the node
	              // section. Here the bounds are computed after the circle layout so they describe
	              // the final positions.
	              if (!newVec){
		              // determine borders
                      if (determineMinMaxXY() == null){
	                	System.err.println ("Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.");
							        JOptionPane.showMessageDialog(null,"Wrong Object occured in determineMinMaxXY() !\nNot instance of ZalviVikNode.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	        	      		    dataInFile.close();
        					return null;
                        }	
		              m_zalviVikGraph.setMinMaxXY(determineMinMaxXY());
		              m_nodesVector.trimToSize();
		              m_zalviVikGraph.setZalviVikNodes(m_nodesVector.toArray());		    
	        	    }
             	  }	           
	        } // if (aLine.startsWith(EDGE_SECTION)
	      
	        // finally the standard intervalls.
            if (m_edgesVector.size()==0){
              m_zalviVikGraph.setZalviVikEdges(null);
              m_zalviVikGraph.setZalviVikIntervals(new ZalviVikInterval(0,1,Color.white));	
	        }
	        else {
                m_zalviVikGraph.setZalviVikIntervals(new ZalviVikInterval(0,1,Color.black));	
			}
	        // Reached with zero nodes when neither the node section nor the edge section produced
	        // a node.
	        if (m_nodesVector.size()==0){
	      	System.err.println("No edge- data or node- data available.");
        			JOptionPane.showMessageDialog(null,("No edge- data or node- data available."), "TSPConverter error: NO DATA",JOptionPane.ERROR_MESSAGE);
	      	dataInFile.close();
	      	return null;
	        }
	        
	        // THATS THE STANDARD BEVAIOR FOR OPENING BORDERS.
	        if (aLine.startsWith("EOF")){
	      	m_zalviVikGraph.setLeftOpen(false);
	      	m_zalviVikGraph.setRightOpen(false);
	        }
		
	        
/* ---------------------*\
  ->  EDGE_VIS_SECTION
\* ---------------------*/

        // hopefully begin of next data section : EDGE_VIS_SECTION
        if (aLine.startsWith("EDGE_VIS_SECTION")){
          StringTokenizer t = new StringTokenizer("");
          boolean noType = true;
            
          // Only the first non-blank line is examined, because every non-blank branch clears
          // noType and the loop then ends. If that line is not an INTERVAL_TYPE line, both borders
          // default to open and aLine is left on it, so it is treated as the first interval row.
          while ((aLine = dataInFile.readLine()) != null && !aLine.startsWith("EOF")) {
    	    t = new StringTokenizer (aLine);
    	    if (t.countTokens()==0) continue;
    	    else{
    	      if (aLine.startsWith("INTERVAL_TYPE :")){ 
   				  // LEFT_OPEN and RIGHT_OPEN are tested before plain OPEN because "OPEN" is
   				  // contained in both. Reordering these tests would turn every half-open type into
   				  // a fully open one.
   				  if (aLine.indexOf("LEFT_OPEN")!= -1){
		    	    m_zalviVikGraph.setLeftOpen(true);
			        m_zalviVikGraph.setRightOpen(false);
			        noType = false;
			      }
			      else if (aLine.indexOf("RIGHT_OPEN")!= -1){
		    	    m_zalviVikGraph.setLeftOpen(false);
			        m_zalviVikGraph.setRightOpen(true);    
					noType = false;
			      }
			      else if (aLine.indexOf("OPEN")!= -1){
		    	    m_zalviVikGraph.setLeftOpen(true);
			        m_zalviVikGraph.setRightOpen(true);    
					noType = false;
			      }
			      else if (aLine.indexOf("COMPACT")!= -1){
		    	   	m_zalviVikGraph.setLeftOpen(false);
			        m_zalviVikGraph.setRightOpen(false);
					noType = false;
			      }
			      else{ // no type defined => default. a good approximation is OPEN. 
		    	    m_zalviVikGraph.setLeftOpen(true);
			        m_zalviVikGraph.setRightOpen(true);
					noType = false;
			      } 	
                }
                else{ // no type defined => default. a good approximation is OPEN.
	    	      m_zalviVikGraph.setLeftOpen(true);
			      m_zalviVikGraph.setRightOpen(true); 
			      noType = false;
			    }
			}
	        // if a type was found
	        if (!noType) break;	    	      
	      } // while line!=null
	      
	      // no EOF-Marker found... data complete ?
	      if (aLine == null){
	      	dataInFile.close();
	        System.err.println("Unexpected end of file. But data available.");
	        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                        "Unexpected end of file. But data available.\nContinue process ?",
                        "TSPConverter error: INVALID DATA",
                        JOptionPane.YES_NO_OPTION)){
			    if (m_edgesVector.size()==0)
				  m_intervalVector.add(new ZalviVikInterval(0,1,Color.white));
			    else m_intervalVector.add(new ZalviVikInterval(0,1,Color.black));
			    m_intervalVector.trimToSize();
			    ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
			    for (int i=m_intervalVector.size();i>0;i--){
			      ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
			      iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
    		    }  
			    m_zalviVikGraph.setZalviVikIntervals(iArray);
			    // A single interval always gets closed borders, whatever type was read. At this
			    // point the vector holds only the default interval just added, so the result is a
			    // closed 0..1.
			    if (m_intervalVector.size()==1){
				  m_zalviVikGraph.setLeftOpen(false);
				  m_zalviVikGraph.setRightOpen(false);
				}
			    // return
			    return m_zalviVikGraph;
		      }
		      else return null;
	      }
	      
	      // another chance to get a type
	      else if (aLine.startsWith("INTERVAL_TYPE :")){
		    aLine = dataInFile.readLine();
		    // A null line is replaced by an empty string so countTokens can be called. The null
		    // itself is checked right after the blank-line loop.
		    t = new StringTokenizer(aLine == null ? "" : aLine);
		    // serve long blanklines
		    while ((t.countTokens() == 0) && (aLine != null) && !aLine.startsWith("EOF")){
		      aLine = dataInFile.readLine();
		      t = new StringTokenizer(aLine == null ? "" : aLine);
		    }   
		    // no EOF-Marker found... data complete ?
		    if (aLine == null){
		      dataInFile.close();
		      System.err.println("Unexpected end of file. But data available.");
		      if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                          "Unexpected end of file. But data available.\nContinue process ?",
                          "TSPConverter error: INVALID DATA",
                          JOptionPane.YES_NO_OPTION)){
			    if (m_edgesVector.size()==0)
				  m_intervalVector.add(new ZalviVikInterval(0,1,Color.white));
			    else m_intervalVector.add(new ZalviVikInterval(0,1,Color.black));
			    m_intervalVector.trimToSize();
			    ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
			    for (int i=m_intervalVector.size();i>0;i--){
			      ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
			      iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
    		    }  
			    m_zalviVikGraph.setZalviVikIntervals(iArray);
			    if (m_intervalVector.size()==1){
				  m_zalviVikGraph.setLeftOpen(false);
				  m_zalviVikGraph.setRightOpen(false);
				}
			    // return
			    return m_zalviVikGraph;
		      }
		      else return null;
	        }
	      
	        // data of interval_defining
	        if ((t.countTokens() != 5) && !aLine.startsWith("EOF")){
	          System.err.println ("Invalid kind of interval- data. Five values are needed:");
			  System.err.println ("from   ( double of [0,1] )");
			  System.err.println ("to   ( double of [0,1] )");
			  System.err.println ("red-   value ( int of [0,255] )");
			  System.err.println ("green-   value ( int of [0,255] )");
			  System.err.println ("blue-   value ( int of [0,255] )");
			  JOptionPane.showMessageDialog(null,("Invalid kind of interval- data. Five values are needed:\n" + "from   ( double of [0,1] )\nto   ( double of [0,1] )\nred-   value ( int of [0,255] )\ngreen-   value ( int of [0,255] )\nblue-   value ( int of [0,255] )"), "TSPConverter error: UNKNOWN DATA",JOptionPane.ERROR_MESSAGE);
			  dataInFile.close();
              return null;
	        }
	      }
	      
          // okay, no type and no option
	      if (aLine == null){
	    	  dataInFile.close();
	      	System.err.println("Unexpected end of file. But data available.");
	      	if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                        "Unexpected end of file. But data available.\nContinue process ?",
                        "TSPConverter error: INVALID DATA",
                        JOptionPane.YES_NO_OPTION)){
				  if (m_edgesVector.size()==0)
				    m_intervalVector.add(new ZalviVikInterval(0,1,Color.white));
			      else m_intervalVector.add(new ZalviVikInterval(0,1,Color.black));
			      m_intervalVector.trimToSize();
			      ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
			      for (int i=m_intervalVector.size();i>0;i--){
			        ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
					iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
    		      }  
				  m_zalviVikGraph.setZalviVikIntervals(iArray);
				  if (m_intervalVector.size()==1){
				    m_zalviVikGraph.setLeftOpen(false);
					m_zalviVikGraph.setRightOpen(false);
				  }
			      // return
			      return m_zalviVikGraph;
				}   
			  else return null;
	        }

	        // mainley interval_preprocessing
	        do {
	          if (aLine.startsWith("EOF")) break;	
	          t = new StringTokenizer(aLine);
	          // effectively discard white lines
	          if (t.countTokens() == 0) continue;
	          // WARNING : THIS METHOD ONLY WORKS PROPERLY ON VALID DATA TYPES !!!!!!!!!!!!
	          else if (t.countTokens() == 5){
    	        double from, to;
    	        int red,green,blue;
    	        // get interval data
    	        try{
    	          from = Double.valueOf(t.nextToken()).doubleValue();
    	          to = Double.valueOf(t.nextToken()).doubleValue();
    	          red = Integer.valueOf(t.nextToken()).intValue();
    	          green = Integer.valueOf(t.nextToken()).intValue();
    	          blue = Integer.valueOf(t.nextToken()).intValue();
                }catch(NumberFormatException e){
			      System.err.println(("Error: " + e));
			      System.err.println ("Exception while parsing in EDGE_VIS_SECTION. Wrong type.");
			      JOptionPane.showMessageDialog(null,("Exception while parsing in EDGE_VIS_SECTION.\nWrong type."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
			      dataInFile.close();
			      return null;
			    }

				// check if we have correct interval bounds
				if (from > to){
				  System.err.println ("No correct interval bounds in EDGE_VIS_SECTION!");
				  JOptionPane.showMessageDialog(null,("No correct interval bounds in EDGE_VIS_SECTION!"), "TSPConverter error: INVALID INTERVALL",JOptionPane.ERROR_MESSAGE);
				  dataInFile.close();
	              return null;
				}		 
				
				// check whether interval is valid.   
				else if ((from < 0) || (from > 1) || (to < 0) || (to > 1)){
				  System.err.println ("In EDGE_VIS_SECTION: The intervals have to be a part of [0,1] !");
				  JOptionPane.showMessageDialog(null,("In EDGE_VIS_SECTION: The intervals have to be a part of [0,1] !"), "TSPConverter error: INVALID INTERVALL",JOptionPane.ERROR_MESSAGE);
				  dataInFile.close();
				  return null;
				}
				else if ((from == to) && (m_zalviVikGraph.isLeftOpen() || m_zalviVikGraph.isRightOpen())){
				  System.err.println ("Empty interval detected !");
				  System.err.println ("Only allowed, if compact intervalls.");
				  JOptionPane.showMessageDialog(null,("Empty interval detected !\nOnly allowed, if compact intervalls."), "TSPConverter error: INVALID INTERVALL",JOptionPane.ERROR_MESSAGE);
				  dataInFile.close();
	              return null;
            	}
				  
				  
          	    // check color, if it's accepatble
    	        if ((red < 0) || (red >255)){
    	          System.err.println ("Wrong red- value detected !");
				  System.err.println ("Red- value needs an integer of [0,255] !");
				  JOptionPane.showMessageDialog(null,("Wrong red- value detected !\nThe red- value needs an integer of [0,255] !"), "TSPConverter error: INVALID COLOR",JOptionPane.ERROR_MESSAGE);
				  dataInFile.close();
	              return null;
				}
				else if ((green < 0) || (green >255)){
    	          System.err.println ("Wrong green- value detected !");
				  System.err.println ("Green- value needs an integer of [0,255] !");
				  JOptionPane.showMessageDialog(null,("Wrong green- value detected !\nThe green- value needs an integer of [0,255] !"), "TSPConverter error: INVALID COLOR",JOptionPane.ERROR_MESSAGE);
				  dataInFile.close();
	              return null;
				}
				else if ((blue < 0) || (blue >255)){
    	          System.err.println ("Wrong blue- value detected !");
				  System.err.println ("Blue- value needs an integer of [0,255] !");
				  JOptionPane.showMessageDialog(null,("Wrong blue- value detected !\nThe blue- value needs an integer of [0,255] !"), "TSPConverter error: INVALID COLOR",JOptionPane.ERROR_MESSAGE);
				  dataInFile.close();
	              return null;
				}
				// all tests right ?? 
				else{ // check if we have intersecting intervals.
				  // The border flags passed in apply to the whole file. Touching endpoints are
				  // rejected only when both borders are closed. Example: [0,0.5] and [0.5,1] are
				  // rejected under COMPACT, while (0,0.5] and (0.5,1] are accepted under
				  // LEFT_OPEN.
				  int intersected = checkInterval(from,to,m_zalviVikGraph.isLeftOpen(),m_zalviVikGraph.isRightOpen());
				  switch (intersected){
				    // No vaild object found
				    case -2 : System.err.println ("Wrong Object occured in checkInterval() !\nNot instance of ZalviVikInterval.");
					          JOptionPane.showMessageDialog(null,"Wrong Object occured in checkInterval() !\nNot instance of ZalviVikInterval.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	        dataInFile.close();
        			          return null;
					// no intersection
				    case -1 : m_intervalVector.add(new ZalviVikInterval(from,to,new Color(red,green,blue)));
					          break;
					// intervals do intersect                       
				    default:  ZalviVikInterval vai;
					          String rightBracket = "]";
					          String leftBracket = "[";
			                  vai = (ZalviVikInterval) m_intervalVector.get(intersected);            		  	 
					          // The brackets reflect the file-wide border type and are used only
					          // in the message.
					          if (m_zalviVikGraph.isLeftOpen()) leftBracket = "(";
					          if (m_zalviVikGraph.isRightOpen()) rightBracket = ")";
					          System.err.println ("The current interval :");
         		  	          System.err.println ((leftBracket + from + "," + to + rightBracket));
				      	      System.err.println ("intersects the existing interval :");
				  	          System.err.println ((leftBracket + vai.getLowerLimit() + "," + vai.getUpperLimit()+rightBracket + " !"));
				  	          JOptionPane.showMessageDialog(null,("The current interval :\n\n" + leftBracket + from + "," + to + rightBracket + "\n\nintersects the existing interval :" + "\n\n" + leftBracket + vai.getLowerLimit() + "," + vai.getUpperLimit() + rightBracket + " !"), "TSPConverter error: INTERVALL INTERSECTION",JOptionPane.ERROR_MESSAGE);
				  	          dataInFile.close();
	        			      return null;
				  }
				}	 
            }
                else{ // mega case : weird object occured.
                       	  System.err.println ("Invalid kind of interval- data. Five values are needed:");
					      System.err.println ("from   ( double of [0,1] )");
					      System.err.println ("to   ( double of [0,1] )");
					      System.err.println ("red-   value ( int of [0,255] )");
					      System.err.println ("green-   value ( int of [0,255] )");
					      System.err.println ("blue-   value ( int of [0,255] )");
				          JOptionPane.showMessageDialog(null, ("Invalid kind of interval- data. Five values are needed:\n" + "from   ( double of [0,1] )\nto   ( double of [0,1] )\nred-   value ( int of [0,255] )\ngreen-   value ( int of [0,255] )\nblue-   value ( int of [0,255] )"), "TSPConverter error: UNKNOWN DATA",JOptionPane.ERROR_MESSAGE);
        						  dataInFile.close();
        						  return null;
        						}
                    } while ((aLine = dataInFile.readLine()) != null) ;
        } // if (aLine.startsWith(EDGE_VIS_SECTION)
    
	        // no EOF-Marker found... data complete ?
	        if (aLine == null){
	          dataInFile.close();
	          System.err.println("Unexpected end of file. But data available.");
	          if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                          "Unexpected end of file. But data available.\nContinue process ?",
                          "TSPConverter error: INVALID DATA",
                          JOptionPane.YES_NO_OPTION)){
                            if (m_intervalVector.size() == 0){
        	              System.err.println ("No interval- data available. Standart- interval is set:");
				          System.err.println ("compact interval");
				          System.err.println ("from :  0");
				          System.err.println ("to :  1");
				          System.err.println ("color is WHITE !");
			              JOptionPane.showMessageDialog(null, ("No interval- data available. Standart- interval is set:\n" + "compact interval\nfrom :  0\nto :  1\n color is WHITE !"), "TSPConverter error: NO DATA",JOptionPane.ERROR_MESSAGE);
				          // No interval rows were accepted, so one white 0..1 interval is stored.
				          m_zalviVikGraph.setZalviVikIntervals(new ZalviVikInterval(0,1,Color.white));
	    		        }
	                    else{
						  // do postprocessing.
						  m_intervalVector.trimToSize();
			              ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
			              for (int i=m_intervalVector.size();i>0;i--){
			                ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
					        iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
    		              }  
						  // As elsewhere, a single interval forces closed borders.
						  if (m_intervalVector.size()==1){
						    m_zalviVikGraph.setLeftOpen(false);
					        m_zalviVikGraph.setRightOpen(false);
						  }
			              m_zalviVikGraph.setZalviVikIntervals(iArray);
						}
						   
						// return
                        return m_zalviVikGraph; 
  				       }
				       else return null;
	        }

	        // no interval- data.
	        else if (aLine.startsWith("EOF")){
			      if (m_intervalVector.size()==0){
					if (m_edgesVector.size()==0) 
					  m_intervalVector.add(new ZalviVikInterval(0,1,Color.white));
			        else m_intervalVector.add(new ZalviVikInterval(0,1,Color.black));
			        m_intervalVector.trimToSize();
			        ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
			        for (int i=m_intervalVector.size();i>0;i--){
			          ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
				      iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
			        }  
			        m_zalviVikGraph.setLeftOpen(false);
					m_zalviVikGraph.setRightOpen(false);
					m_zalviVikGraph.setZalviVikIntervals(iArray);
		        }
	            else{	// ooops. cutoff intervals :) .
			      m_intervalVector.trimToSize();
			      ZalviVikInterval iArray[] = new ZalviVikInterval[m_intervalVector.size()];
			      for (int i=m_intervalVector.size();i>0;i--){
			        ZalviVikInterval vai = (ZalviVikInterval) m_intervalVector.get(i-1);
			        iArray[i-1] = new ZalviVikInterval(vai.getLowerLimit(),vai.getUpperLimit(),vai.getColor());
    		      }
				  if (m_intervalVector.size()==1){
				    m_zalviVikGraph.setLeftOpen(false); 
					m_zalviVikGraph.setRightOpen(false);
				  } 
			      m_zalviVikGraph.setZalviVikIntervals(iArray);
		        }
	        }

	    // last closing procedure : EOF
	      dataInFile.close ();
	    }
	    catch (IOException e)
	    {
	    	        System.err.println ("Error: " + e) ;
	    	        JOptionPane.showMessageDialog(null, ("Error: " + e) , "TSPConverter error: INPUT/OUTPUT",JOptionPane.ERROR_MESSAGE);
	    	        return null ;
	    } // try
 	    
      // Reached when an EOF marker ends the file without an EDGE_VIS_SECTION, using the defaults
      // set above.
      return m_zalviVikGraph;
    }


/**
* A method to extract minimum x and y values and maximum x and y values of the
* <CODE>ZalviVikNode</CODE> objects stored in <CODE>m_nodesVector</CODE>.
* <br><br>
*
*@return An int array, where the first entry is the minimum and the second is the maximum
*        of the x values, the third and fourth entry is the minimum and maximum of the
*        y values of nodes in m_nodesVector. If minimum and maximum of a coordinate are identical,
*        then the maximum is increased by 1000 and the minimum is decreased by 1000.
*@exception Returns null if wrong Objects are in <CODE>m_nodesVector</CODE>, thus if not
*           the Object is not instance of <CODE>ZalviVikNode</CODE>.
*/ 	    

    protected int[] determineMinMaxXY(){ // no NullPointerException expected, cause m_nodesVector isn't null, too.
        
    	// The result layout is {minX, maxX, minY, maxY}.
    	int coordinate, xy[] = {0,0,0,0};

        // An empty vector also yields null, so callers cannot tell it apart from a foreign
        // element.
        if (m_nodesVector.size() == 0) return null; 
				
	if (m_nodesVector.get(0) instanceof ZalviVikNode){
	        ZalviVikNode van = (ZalviVikNode) m_nodesVector.get(0);
        
		    xy[0] = xy[1] = van.getAbsoluteX();
		    xy[2] = xy[3] = van.getAbsoluteY();
		    for(int i=1; i < m_nodesVector.size(); i++) {
			    if (m_nodesVector.get(i) instanceof ZalviVikNode){
			        ZalviVikNode van1 = (ZalviVikNode) m_nodesVector.get(i);
			        coordinate = van1.getAbsoluteX();
            	    		xy[0] = (xy[0] <= coordinate) ? xy[0] : coordinate;
            	    		xy[1] = (xy[1] >= coordinate) ? xy[1] : coordinate;
				    coordinate = van1.getAbsoluteY();
				    xy[2] = (xy[2] <= coordinate) ? xy[2] : coordinate;
            	    		xy[3] = (xy[3] >= coordinate) ? xy[3] : coordinate;
			    }
			    else{
				return null;
			    }
		    } 
		    // if the nodes have the same x- or y- coordinate
		    if (xy[1] == xy[0]){
			    xy[1] += 1000;
			    xy[0] -= 1000;
		    }
		    if (xy[3] == xy[2]){
			    xy[3] += 1000;
			    xy[2] -= 1000;
		    }

		    return xy;
	    }
	    else return null;
    }

/**
* Method which tests an interval on intersecting another interval.
* <br><br>
*
*@param from The double value of the left endpoint of the new interval.
*@param to The double value of the right endpoint of the new interval.
*@param extremleft Boolean value determining if the left end of the interval is opened as infimum
*@param extremright Boolean value determining if the right end of the interval is opened as supremum
*@return The index of the interval, if it intersects with another, else -1. If the vector contains
*        another class than <CODE>ZalviVikInterval</CODE> the convention is setting -2 as return value.
*/ 	 

    protected int checkInterval(double from, double to,boolean extremleft,boolean extremright) {
        // The loop runs over every interval in the vector.
	      ZalviVikInterval vai;
	      // Returns the index of the first stored interval that conflicts; later intervals are not
	      // examined.
	      for (int i=0; i < m_intervalVector.size(); i++) {
		      // test whether the intervals have common intervals
		      if (m_intervalVector.get(i) instanceof ZalviVikInterval){
				  vai = (ZalviVikInterval) m_intervalVector.get(i);
				  // check for intersection of the two new points with the interval borders.
				  if ((from > vai.getLowerLimit()) && (from < vai.getUpperLimit()))
				    return i; // from is in other interval 
			      else if ((from <= vai.getLowerLimit()) && (to >= vai.getUpperLimit()))
				    return i; // other interval is in this one (or the same)
			      else if ((to > vai.getLowerLimit()) && (to < vai.getUpperLimit()))
				    return i; // to is in other interval
				  // check for touching intervals, which is not allowed in really closed intervall context
				  else if (!extremleft && !extremright){
					  if (from == vai.getUpperLimit())
		    	        return i; // from is in other
			  	      else if (to == vai.getLowerLimit())
				    	return i; // to is in other
					}  
			  }
			  else return -2; 
		  }
          return -1;
    }

/**
* A method extracting node data from the TSPLIB - file given by <CODE>path</CODE>. If <CODE>path</CODE>
* does not describe a file, it is looked up in the directory <CODE>parentPath</CODE>. The file is read
* as BufferedReader. The keywords "NAME :" and "EDGE_WEIGHT_TYPE" have to occur before the
* "NODE_COORD_SECTION". The name is not checked if valid. If the edge weight type is not EUC_2D,
* the user is asked how to go on. Then every node of the "NODE_COORD_SECTION" is added to
* <CODE>m_nodesVector</CODE>.
* <br><br>
* Furthermore this method uses the method <CODE>findNode(String name)</CODE> to detect ambiguous nodes.
*
*@param path The path of the TSPLIB - file.
*@param parentPath The directory in which the file is searched, if <CODE>path</CODE> does not describe a file.
*@return true if the conversion of the TSPGraph - file may go on, else false.
*/ 	 

    protected boolean extractNodes(String path, String parentPath){

        File f = new File(path);
        StringTokenizer t = new StringTokenizer(""); 
        String aLine;		// the current String
      
        
        // The path is tried as given first, and only then inside parentPath.
        if (!f.isFile()){ // now try the path file in the same parent directory.
	        f = new File(parentPath + File.separator + path); 
        }
      
        // does not describe a file
        if(!f.isFile()){
    	      System.err.println("The given string does not describes a file !");
    	      if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                              "The given string does not describes a file !\nTry to convert rest of the TSPGraph- file ?",
                              "TSPConverter error: TSPLIB- FILE",
                              JOptionPane.YES_NO_OPTION)){
	        		 m_zalviVikGraph.setTSPLibFile(null);
	        		 return true;
	          }
	        return false;
    	}	
      
      // doesnt exist.
      if(!f.exists()){
    	      System.err.println("The specified file does not exists !");
    	      if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                              "The specified file does not exists !\nTry to convert rest of the TSPGraph- file ?",
                              "TSPConverter error: TSPLIB- FILE",
                              JOptionPane.YES_NO_OPTION)){
	        		 m_zalviVikGraph.setTSPLibFile(null);
	        		 return true;
	          }  
    	      return false;
        }

        // open the file
        BufferedReader tspFile;
    	try {
    	  tspFile = new BufferedReader (new FileReader (f)) ;
    	}
    	catch (IOException e)
    	{
    	        System.err.println ("Error: " + e) ;
    	        JOptionPane.showMessageDialog(null, ("Error: " + e), "TSPConverter error: INPUT/OUTPUT",JOptionPane.ERROR_MESSAGE);
    	        return false ;
    	 	} // try

    	 try{
    	               
	        // first : NAME : <blubb;-)
	        for ( aLine = tspFile.readLine();
			          (aLine != null) && !aLine.startsWith ("NAME :");
			          aLine = tspFile.readLine()) ;
			// check if we found some header
    	      if (aLine == null){
	        	System.err.println("Unexpected end of file.\nNo NAME found!");
	        	if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                                "Unexpected end of file.\nNo NAME found!\nTry to convert rest of the TSPGraph- file ?",
                                "TSPConverter error: NO DATA",
                                JOptionPane.YES_NO_OPTION)){
        			    tspFile.close();
        			    return true;
        			  }
        		      tspFile.close();
	        	      return false;
    	      }
	      
    	      // next : EDGE_WEIGHT_TYPE  : <blubb
    	      for ( aLine = tspFile.readLine();
    			          (aLine != null) && !aLine.startsWith ("EDGE_WEIGHT_TYPE");
    			          aLine = tspFile.readLine()) ;
    			// check if we found some header
       	      if (aLine == null){
    	        	System.err.println("Unexpected end of file.\nNo EDGE_WEIGHT_TYPE found!");
    	        	if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                                    "Unexpected end of file.\nNo EDGE_WEIGHT_TYPE found!\nTry to convert rest of the TSPGraph- file ?",
                                    "TSPConverter error: NO DATA",
                                    JOptionPane.YES_NO_OPTION)){
                			    tspFile.close();
                			    return true;
                			  }
   			              tspFile.close();
    	        	      return false;
       	      }
			// search after euclidian metric
			if (aLine.indexOf("EUC_2D") == -1) {
				System.err.println("No correct data.\nNo EUC_2D found!");
				int answer = JOptionPane.showConfirmDialog(null,
                                        "No correct data.\nNo EUC_2D found!\nTry to convert rest of the TSPLIB- file ?\\nn" 
                                        + "Yes  -  try to convert, but maybe error will occure.\n"
                                        + "No  -  try to convert rest of the TSPGraph- file.\n"
                                        + "Cancel  -  stop converting any data.", 
                                        "TSPConverter error: INVALID DATA",
                                        JOptionPane.YES_NO_CANCEL_OPTION);
                                // YES keeps reading coordinates, NO skips this file but goes on
                                // with the graph file, and CANCEL aborts. Closing the dialog
                                // returns CLOSED_OPTION, which also falls through and keeps
                                // reading.
                                if (answer == JOptionPane.NO_OPTION){
                          			  tspFile.close();
                          			  return true;
                          			}
                          		else if (answer == JOptionPane.CANCEL_OPTION){
                            			  tspFile.close();
                            			  return false;
                            			}
				
			}
	      
			// next : NODE_COORD_SECTION  : <blubb
    			for ( aLine = tspFile.readLine();
    			          (aLine != null) && !aLine.startsWith ("NODE_COORD_SECTION");
    			          aLine = tspFile.readLine()) ;
        		// check if we found some data
        		if (aLine == null){
    	        	System.err.println("Unexpected end of file.\nNo NODE_COORD_SECTION found!");
    	        	if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                                    "Unexpected end of file.\nNo NODE_COORD_SECTION found!\nTry to convert rest of the TSPGraph- file ?",
                                    "TSPConverter error: NO DATA",
                                    JOptionPane.YES_NO_OPTION)){
                			    tspFile.close();
                			    return true;
                			  }
   			              tspFile.close();
    	        	      return false;
       	        }
      
        // read the nodes as long as valid data occurs !	      
	      while (((aLine = tspFile.readLine()) != null) && !aLine.startsWith("EOF")){
    	  		t = new StringTokenizer (aLine);
			if (t.countTokens()==0) continue;
			else if (t.countTokens()!=3){
				System.err.println ("Invalid kind of node- data. Three values are needed:");
				System.err.println ("name  ( a String )");
				System.err.println ("x- value  ( Double )");
				System.err.println ("y- value ( Double )");
				JOptionPane.showMessageDialog(null,("Invalid kind of node- data. Three values are needed:\n" + "name  ( a String )\nx- value  ( Double )\ny- value  ( Double )"), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	        	        tspFile.close(); 
				return false;
			}
				else{
						  				 
				int X,Y;		  				
				String name = t.nextToken();
				// findNode searches the shared vector, so a name that repeats an inline node or a
				// node from an earlier TSPLIB file also aborts.
				int nodeIndex = findNode(name);
				switch(nodeIndex){
				case -2: System.err.println ("Wrong Object occured in findNode() !\nNot instance of ZalviVikNode.");
					 JOptionPane.showMessageDialog(null,"Wrong Object occured in findNode() !\nNot instance of ZalviVikNode.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
				 tspFile.close();
	        			  return false;
					 
				case -1: try{
		    	  			// Coordinates are truncated toward zero: 12.7 gives 12 and -3.9 gives
		    	  			// -3.
		    	  			X = (int) Double.valueOf(t.nextToken()).doubleValue();
		    	  			Y = (int) Double.valueOf(t.nextToken()).doubleValue();
                            				 		
					}catch(NumberFormatException e){
				  	 	 System.err.println(("Error: " + e));
				  	 	 System.err.println ("Exception while parsing coordinates in NODE_SECTION. Wrong type.");
				  	 	 JOptionPane.showMessageDialog(null,("Exception while parsing coordinates in NODE_SECTION.\nWrong type."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
				  	 	 tspFile.close(); 
				  	 	 return false;
					}
				  	            
					ZalviVikNode van = new ZalviVikNode();
					van.setName(name);
					van.setAbsoluteX(X);
					van.setAbsoluteY(Y);
					m_nodesVector.add(van);
					break;
				default  : 
					System.err.println ("Ambiguous node in findNode().");
                	System.err.println(("Node \'" + name + "\' already exists."));
					JOptionPane.showMessageDialog(null,("Ambiguous node in findNode().\nNode \'" + name + "\' already exists."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
				tspFile.close();
	          		      	return false;
				}
			}
                 }
		
		
		// no EOF-Marker found... data complete ?
		if (aLine == null){
	        	System.err.println("Unexpected end of file. But data available.");
	        	if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null,
                                "Unexpected end of file. But data available.\nContinue process ?",
                                "TSPConverter error: INVALID DATA",
                                JOptionPane.YES_NO_OPTION)){
        			    tspFile.close();
        			    return true;
        			  }
	        	else {
                			    tspFile.close();
                			    return false;
                			}		
		}	
	  // The TSPLIB reference is stored only when the node list ended at an EOF marker.
	  m_zalviVikGraph.setTSPLibFile(f);
	 }
 	 catch (IOException e)
	 {
	 	System.err.println ("Error: " + e);
	        JOptionPane.showMessageDialog(null, ("Error: " + e), "TSPConverter error: INPUT/OUTPUT",JOptionPane.ERROR_MESSAGE);
	        return false ;
	 }
      return true;
}


    // adds the node given as "NAME X Y" to m_nodesVector
    protected boolean addNodes(String line){
            // Requires exactly three tokens, which the caller has already checked. Coordinates are
            // parsed and truncated to int before the duplicate check, so a bad number is reported
            // even for a repeated name.
            int X, Y;
	        StringTokenizer t = new StringTokenizer(line);
	        String name = t.nextToken();

	        try{
				X = (int) Double.valueOf(t.nextToken()).doubleValue();
	    		Y = (int) Double.valueOf(t.nextToken()).doubleValue();
	        }catch(NumberFormatException e){
			  	 	 System.err.println(("Error: " + e));
			  	 	 System.err.println ("Exception while parsing coordinates in NODE_SECTION.\nWrong type.");
					 JOptionPane.showMessageDialog(null,("Exception while parsing coordinates in NODE_SECTION.\nWrong type."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
					 return false;
				}	            
			 
				int nodeIndex = findNode(name);
				switch(nodeIndex){
				case -2: System.err.println ("Wrong Object occured in findNode() !\nNot instance of ZalviVikNode.");
					 JOptionPane.showMessageDialog(null,"Wrong Object occured in findNode() !\nNot instance of ZalviVikNode.", "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	        			  return false;
	        			
				case -1: 
					ZalviVikNode node = new ZalviVikNode();
					node.setName(name);
					node.setAbsoluteX(X);
					node.setAbsoluteY(Y);
					m_nodesVector.add(node);
	        			  return true;
	        			  
				default	 : 	
					System.err.println ("Ambiguous node in findNode().");
                	System.err.println(("Node \'" + name + "\' already exists."));
					JOptionPane.showMessageDialog(null,("Ambiguous node in findNode().\nNode \'" + name + "\' already exists."), "TSPConverter error: INVALID DATA",JOptionPane.ERROR_MESSAGE);
	          		return false;
				}
	    }



/**
* Method which tests whether an edge between the same nodes already exists.
* <br><br>
*
*@param startPos The new start node of the edge, specified as an index to a node of the vector m_nodesVector.
*@param endPos The new end node, specified as an index to a node of the vector m_nodesVector.
*@param weight The weigth of the new edge. Needed for checking, if same edges.
*@return Returns 0 if no other edge has common nodes as the new edge, -1 if the same edge with the same
*        weight exists, -2 if ambiguous edge found and -3 if other object than instances of ZalviVikEdge
*        are detected.
*/ 

private int checkEdges(int startPos, int endPos, double weight){
  int size = m_edgesVector.size();
  // Returns on the first matching edge, and the first element that is not a ZalviVikEdge gives -3.
  for (int j = 0; size > j; j++){
	if (m_edgesVector.get(j) instanceof ZalviVikEdge){
      ZalviVikEdge vae = (ZalviVikEdge) m_edgesVector.get(j);
      // True when the new pair and the stored pair are the same two nodes in either order.
      // Example: stored 2→5 matches a new 5→2. Callers never pass equal startPos and endPos.
      if (((startPos==vae.getStartID())||(endPos==vae.getStartID()))&&((startPos==vae.getEndID())||(endPos==vae.getEndID()))){
        if (weight == vae.getWeight()) return -1;	    
        else return -2;
	  }
	}
	else return -3;
  }
  return 0;
}

/**
* Method which tests if a node already exists in the vector m_nodesVector.
* <br><br> 
*
*@param name The name of the node, which is tested.
*@return if not found -1, else the index of the found node. Is type of some element in m_nodesVector
*        not <CODE>ZalviVikNode</CODE> the conventional return value is -2.
*/

    private int findNode(String name) {
      int size = m_nodesVector.size();
      for (int j = 0; size > j; j++){
		// The first element that is not a ZalviVikNode ends the search with -2.
		if (m_nodesVector.get(j) instanceof ZalviVikNode){
	      ZalviVikNode van = (ZalviVikNode) m_nodesVector.get(j);
	      // The name must match exactly, including case; the first match wins.
	      if (name.compareTo(van.getName())==0) return j; 
		}
		else return -2;
      }
      return -1;
    }
}
