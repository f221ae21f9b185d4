package org.selvarix.util;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryException;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFactory;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;
import com.hp.hpl.jena.reasoner.dig.DIGReasoner;
import com.hp.hpl.jena.reasoner.dig.DIGReasonerFactory;
import com.hp.hpl.jena.vocabulary.ReasonerVocabulary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.mindswap.pellet.KnowledgeBase;
import org.mindswap.pellet.jena.PelletInfGraph;
import org.mindswap.pellet.jena.PelletReasonerFactory;

public class ParseRDF 
{
    static final String defaultNS = "http://selvarix.org/default-ont#";

	// valid names for languages
	static final String[] knownInputLanguages = {"RDF/XML", "RDF/XML-ABBREV", "N-TRIPLE", "N3", "TURTLE"};
	static final String[] knownOutputLanguages = {"RDF/XML", "RDF/XML-ABBREV", "N-TRIPLE", "N3-PLAIN", "N3-PP", "N3-TRIPLE", "N3", "TURTLE"};
	static final String[] allowedOutputFormatters = {"PLAIN", "XML", "RDF"};
	
	// Default values:
	static String inputLanguage = "N3";
	static String outputLanguage = "N3";
	static String inputFileDefault = "<none>";
	static String outputFile = "STDOUT";
	static String queryFile = "test.sparql";
	static boolean inferenceSupport = false;
	static String reasonerAddress = "INTERNAL";
	static Vector <String>inputFile = new Vector<String>(); 
	static Logger logger;
	// allowed types: {RDF | XML | PLAIN}
	static String prettyPrint = "PLAIN";
	static String packageFormat = "JAR";
	static String commentString = "%%";
	static boolean classtree = false;
	public ParseRDF()
	{
	}	
	
	public static void main(String[] args) 
	{
			// load configuration from compressed jar file
			if (packageFormat.toUpperCase().equals("JAR"))
			{
				// In JAR packaging the log4j settings come from the classpath, not the working
				// directory.
				PropertyConfigurator.configure(loadConfiguration());
			}
			else if (packageFormat.toUpperCase().equals("TAR")) {
				// try log4j.properties in working directory
				try {
					PropertyConfigurator.configure("log4j.properties");
				}
				catch (Exception e) {
					System.out.println("No log4j-configuration file found. Using the one provided with the package.");
				}	
			}
			logger = Logger.getLogger("org.selvarix.util.ParseRDF");
			logger.debug("### Processing CommandLine Arguments ");
			int switchcount = 0;
			String modus = "unknown";

			// Running without arguments prints help and exits with status 1. An explicit -h exits
			// with 0.
			if (args.length == 0) {printHelp(); System.exit(1);};
			for (int i = 0; i < args.length; i++)
			{
				if (args[i].startsWith("-"))
				{
					// Any switch cancels a pending value switch, so a bare argument directly after
					// a flag such as -t is rejected below.
					switchcount = 0;
					if (args[i].equals("-h"))
					{
						printHelp();
						System.exit(0);
					}
					if (args[i].equals("-command"))
					{
						System.out.println("Ceci n'est pas une commande.");
						System.exit(0);
					}
					if (args[i].equals("-if"))
						switchcount = 1;
					else if (args[i].equals("-of"))
						switchcount = 2;
					else if (args[i].equals("-il"))
						switchcount = 3;
					else if (args[i].equals("-ol"))
						switchcount = 4;
					else if (args[i].equals("-qf"))
						switchcount = 5;
					else if (args[i].equals("-t"))
						modus = "t";
					else if (args[i].equals("-q"))
						modus = "q";
					else if (args[i].equals("-inf"))
						inferenceSupport = true;
					else if (args[i].equals("-r"))
						switchcount = 6;
					else if (args[i].equals("-pp"))
						switchcount = 7;
					else if (args[i].equals("-pellet")) {
						reasonerAddress = "PELLET";
						inferenceSupport = true;
					}
					else if (args[i].equals("-e"))
					{
						// Modes are last-wins: a later -t or -q replaces "ct", but classtree stays
						// true.
						modus = "ct";	
						classtree = true;
					}
					else
					{
						System.out.println("Unknown commandline-switch '" + args[i] +  "' .");
						printHelp();
						System.exit(1);
					}
				}
				// It's a string without a switch
				else
				{
					// A bare value with no pending -if, -of, -il, -ol, -qf, -r or -pp switch ends
					// the program.
					if (switchcount == 0)
					{
						System.out.println("You didn't specify what to do with this parameter:\n"+args[i] +
								"\nIf it is a filename, you have to give one of: [-qf | -if | -of ] ");
						System.exit(1);
					}
					else
					{
						if (switchcount == 1)
							inputFile.addElement(parseAddress(args[i]));
						if (switchcount == 2)
							outputFile = args[i];
						if (switchcount == 3)
							inputLanguage = args[i];
						if (switchcount == 4)
							outputLanguage = args[i];
						if (switchcount == 5)
							queryFile = args[i];
						if (switchcount == 6) {
							reasonerAddress = args[i];
						}
						if (switchcount == 7)
							prettyPrint = args[i];
						// The -if switch stays active after its value, so several file names can
						// follow one -if (for example "-if a.n3 b.n3"). Every other value switch
						// takes exactly one value and then resets.
						if (switchcount > 1) // one-time-things
							switchcount = 0;
					}	
				}
			}
			// Without a mode, help is printed and execution still reaches "Finished.".
			if (modus.equals("unknown"))
			{
				System.out.println("Use -t or -q to tell me what to do.");
				printHelp();
			}
			else
			{
				logger.debug("### Modus :<"+modus+">");
				if (inputFile.size() == 0)
				{
					// Keeps element 0 present. The query branches compare it against
					// inputFileDefault to choose between a local model and the query's own
					// dataset.
					inputFile.add(inputFileDefault);
				}
				if (modus.equals("t"))
					translateDataFile();
				else if (modus.equals("q"))
					executeSPARQLQuery();
				else if (modus.equals("ct")) {
					printClassTree();
				}
			}
        System.out.println("Finished.");
	}
	
	/**
	 * Translates RDF Data in inputFile from inputLanguages to another languages to outputFile. 
	 */
	private static void translateDataFile()
	{
		logger.debug("### Translate Data File");
		Model model = prepareModel();
		outputModel(model);
	}
	
	/**
	 * Save model to output stream (or file).
	 * 
	 * @param model input model
	 */
	private static void outputModel(Model model) {
		// The upper-cased name is stored back so every later write uses the canonical form.
		outputLanguage = outputLanguage.toUpperCase();
		if (!checkLanguage(outputLanguage, knownOutputLanguages))
		{
			System.out.println("Unknown Output-Language " + outputLanguage + ". Known are:\n" + arrayToString(knownOutputLanguages, " "));
		}
		else
		{
			// Write Data:
			if (outputFile.equals("STDOUT"))
			{
				model.write(System.out, outputLanguage);

			}
			else // Write to a File
			{
				try
				{
					FileWriter writer = new FileWriter(outputFile);
					System.out.println("Writing Model in " + outputLanguage + " ...\n");
					model.write(writer, outputLanguage);
					writer.close();
				}
				catch (Exception e)
				{
					System.out.println("Error writing model to " + outputFile + ":");
					System.out.println(e.toString());
				}
			}
			System.out.println("Finished output of Model.");
		} 
		
	}
	
	/**
	 * Print the class tree of the prepared model if requested.
	 */
	private static void printClassTree() {
		if (classtree) {
			// The comparison is case-insensitive, so "-inf -r pellet" qualifies as well as
			// "-pellet".
			if (inferenceSupport && reasonerAddress.toUpperCase().equals("PELLET")) {
				Model model = prepareModel();
				
				System.out.println("\n------------- Class Tree ---------------");
				// This cast holds only because prepareModel builds an OntModel on
				// PelletReasonerFactory.THE_SPEC when reasonerAddress is PELLET. The check above
				// guarantees that.
				KnowledgeBase kb = ((PelletInfGraph) model.getGraph()).getKB();
				kb.realize(); // compute Class Taxonomy
				kb.printClassTree();
				System.out.println("----------------------------------------\n");
			} else {
				System.out.println("printClassTree is only supported by the pellet inference engine. Use -pellet.");
			}
		}
		
	}

	/**
	 * The comparison is case-insensitive on both sides. The loop keeps scanning after a hit, but
	 * the result is the same.
	 */
	private static boolean checkLanguage(String givenLanguage, String[] knownLanguages) 
	{
		givenLanguage = givenLanguage.toUpperCase();
		boolean formatKnown = false;
		for (int i = 0; i < knownLanguages.length; i++)
		{
			if (givenLanguage.equals(knownLanguages[i].toUpperCase()))
			{
				formatKnown = true;
			}
		}
		return formatKnown;
	}

	/**
	 * Prepare a model based on files input files. If needed, configure inference engine.
	 * 
	 * @return the completed model
	 */
	private static Model prepareModel()
	{
		logger.debug("### Prepare the Model");
		// All files are read with the same input language and merged into the first model before
		// inference, so the reasoner works on their union.
		Model model = readFileIntoModel(inputFile.get(0), inputLanguage);
		if (inputFile.size() > 1)
		{
			// Add other models to the first one
			for (int i = 1; i < inputFile.size(); i++)
			{
					Model additionalModel = readFileIntoModel(inputFile.get(i), inputLanguage);
					model.add(additionalModel);
			}
		}
		
		if (inferenceSupport) 
		{		
			logger.debug("### Inference support");
			System.out.print("Building Model with inference support. ");
			// Any reasoner address other than INTERNAL or PELLET, in any case, is treated as the
			// URL of an external DIG reasoner.
			if (reasonerAddress.toUpperCase().equals("INTERNAL"))
			{
				System.out.println("Using built-in reasoner.");
				Reasoner reasoner = ReasonerRegistry.getOWLReasoner();
				return ModelFactory.createInfModel(reasoner, model);
			}
			else if (reasonerAddress.toUpperCase().equals("PELLET")) {
				System.out.println(" Using Pellet-Plugin.");
				OntModel pelletmodel = ModelFactory.createOntologyModel(PelletReasonerFactory.THE_SPEC);
				pelletmodel.add(model);
				// Forces Pellet to load the merged data now rather than on first query.
				pelletmodel.prepare();
				return pelletmodel; 
			}
			else {
				try
				{
					System.out.println("Using reasoner at " + reasonerAddress + ".");
					// Set parameters
					Resource conf = model.createResource();
		        		// The configuration node is created inside the data model, so its triple
		        		// becomes part of the data the reasoner sees.
		        		conf.addProperty(ReasonerVocabulary.EXT_REASONER_URL, model.createResource(reasonerAddress));
		        		
		        		// Get factory
		        		DIGReasonerFactory drf = (DIGReasonerFactory) ReasonerRegistry.theRegistry()
										.getFactory("http://jena.hpl.hp.com/2003/DIGReasoner");
					
		        		// Create DIGReasoner
		        		DIGReasoner digReasoner = (DIGReasoner) drf.create(conf);
		        		OntModelSpec spec = new OntModelSpec( OntModelSpec.OWL_DL_MEM );
					spec.setReasoner( digReasoner );
					return ModelFactory.createOntologyModel(spec, model);
				}
				catch (Exception e)
				{
					System.out.println("Error: Failed building model.\n" + e.toString());
					System.exit(1);
					return null;
				}
			}
		}
		// no inference support
		return model;
	}
	
	private static Model readFileIntoModel(String inputFileName, String inputLanguage) 
	{
		logger.debug("### Read Model from File");
		System.out.println("Reading Model from File " + inputFileName);
		Model model = ModelFactory.createDefaultModel();
		inputLanguage = inputLanguage.toUpperCase();
		// Check if the given input language was valid before reading the file.
		if (! checkLanguage(inputLanguage, knownInputLanguages))
		{
			System.out.println("Unknown Input-Language " + inputLanguage + ". Known are:\n" + arrayToString(knownInputLanguages, " "));
			System.exit(1);
		}
		else
		{
			// Let's read the Model from the File
			try 
			{
				// The file name doubles as the base URI, so relative URIs in the data resolve
				// against the file's location.
				model.read(inputFileName, inputFileName, inputLanguage);
			}
			catch (Exception e)
			{
				System.out.println("Error reading model from file.\n" + e.toString());
				System.exit(1);			
			}		
		}
		return model;
	}	
	
	/** 
	 * Reads a file containing a SPARQL query into a single string, skipping lines
	 * that start with the comment string.
	 * @param filename name of the file to read
	 * @return content of file as String
	 */
	private static String readFileIntoString(String filename) 
	{
		logger.debug("### Read SPARQL-Query from File");
		String stringFromFile = new String();	
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(filename)));
			String line = reader.readLine();
			while (line != null)
			{
				// skip lines starting with the comment-string
				if (!line.startsWith(commentString))
				{
					stringFromFile = stringFromFile + line + "\n";
				}
				line = reader.readLine();					
			}
			reader.close();
		} 
		catch (Exception e) 
		{
        		System.out.println(e.toString());
        		stringFromFile = "empty";
			System.exit(1);
		}
		return stringFromFile;
	}

	private static void executeSPARQLQuery()
	{
		String querystring = ParseRDF.readFileIntoString(queryFile);
		
		// Extract input files from query
		if (inferenceSupport)
		{
			// FROM clauses are only pulled out of the query when inference is on, so that those
			// files are loaded through prepareModel and pass through the reasoner.
			querystring = parseQuery(querystring);
		}

		// Matches ASK at the start of the query or of any later line, such as after PREFIX lines.
		Pattern regexPattern = Pattern.compile("(^|\\n)\\s*ASK\\s", Pattern.CASE_INSENSITIVE );
		Matcher regexMatcher = regexPattern.matcher( querystring );
		System.out.println("----------------------------------------");
		// It is an ASK-Query
		if (!querystring.equals("empty") && regexMatcher.find())
		{
			logger.debug("### Executing ASK-query");
			System.out.println("Executing SPARQL-ASK-query " + queryFile + "\n" + querystring);
			QueryExecution qexec = null;
			try
			{
				Query qu = QueryFactory.create(querystring);
				// The placeholder is present only when no -if was given. In that case the query
				// runs without a local model, against whatever dataset it names itself.
				if (inputFile.elementAt(0).equals(inputFileDefault))
				{
					qexec = QueryExecutionFactory.create(qu);
				}				
				else			
				{	
					Model model = prepareModel();
					qexec = QueryExecutionFactory.create(qu, model);
				}
				// Execute the constructed Query
				if (qexec.execAsk())
				{
					System.out.println("Queryanswer: Yes.");
				}
				else
					{
					System.out.println("Queryanswer: No.");
					}
			}
			catch (QueryException qe)
			{
				System.out.println("Fehler.");
			}
			finally
			{
				if (qexec != null)
					qexec.close();
			}
		}		
		// It is an CONSTRUCT-Query
		else if (!querystring.equals("empty") && querystring.toUpperCase().contains("CONSTRUCT"))
		{
			logger.debug("### Executing CONSTRUCT-query");
			outputLanguage = outputLanguage.toUpperCase();
			if (!checkLanguage(outputLanguage, knownOutputLanguages))
			{
				System.out.println("Unknown Output-Language " + outputLanguage + ". Known are:\n" + arrayToString(knownOutputLanguages, " "));
				System.exit(1);
			}
			System.out.println("Executing SPARQL-CONSTRUCT-query " + queryFile + "\n" + querystring);
			QueryExecution qexec = null;
			try
			{
				Query qu = QueryFactory.create(querystring);
				if (inputFile.elementAt(0).equals(inputFileDefault))
				{
					qexec = QueryExecutionFactory.create(qu);
				}				
				else			
				{	
					Model model = prepareModel();
					qexec = QueryExecutionFactory.create(qu, model);
				}
				// Execute the constructed Query
				Model constrModel = qexec.execConstruct();
				
				// Write out the model to given output file
				if (outputFile.equals("STDOUT"))
				{
					constrModel.write(System.out, outputLanguage);
				}
				else //write to file
				{
					try
					{
						FileWriter writer = new FileWriter(outputFile);
						System.out.println("Writing constructed Model in " + outputLanguage + " ...\n");
						constrModel.write(writer, outputLanguage);
						writer.close();
					}
					catch (Exception e)
					{
						System.out.println("Error writing model to " + outputFile + ":");
						System.out.println(e.toString());
					}
				}
				
				System.out.println("\n\nSuccessfully wrote constructed rdf-graph.");
			}
			catch (QueryException qe)
			{
				System.out.println("Fehler.");
			}
			finally
			{
				if (qexec != null)
					qexec.close();
			}
		}
		// It is an SELECT-QUERY
		else if (!querystring.equals("empty"))
		{
			logger.debug("### Executing SELECT-query");
			QueryExecution qexec = null;
			try
			{
				System.out.println("Executing SPARQL-query " + queryFile + "\n" + querystring.replaceAll("\n\\s*\n", "\n"));
				
				Query qu = QueryFactory.create(querystring);
				if (inputFile.elementAt(0).equals(inputFileDefault))
				{
					logger.debug("### executeSPARQL no input Files");
					qexec = QueryExecutionFactory.create(qu);
				}				
				else			
				{	
					logger.debug("### executeSPARQL loading Models");
					Model model = prepareModel();
					qexec = QueryExecutionFactory.create(qu, model);
				}
				// Execute the constructed Query
				ResultSet results = qexec.execSelect();
				// The select result can be iterated only once. The copy is held in memory so it
				// can be counted and then printed.
				ResultSet copyOfResultSet = ResultSetFactory.copyResults(results);
				// Counting reads the whole copied result.
				int numberOfResults = ResultSetFormatter.toList(copyOfResultSet).size(); // quite expensive operation
				// Print the answers to the query
				if (formattedResultsOutput(copyOfResultSet))
				{
					System.out.println("Successfully printed "+numberOfResults+" query results.");
				}
			}
			catch (Exception e)
			{
				System.out.println("Query failure: " + e.toString());
			}
			finally
			{
				if (qexec != null)
					qexec.close();
			}
		}
	}
			
	/**
	 * Convert String array into a string seperated by a given string. The last element is followed by a blank.
	 * @param stringarray elements to join
	 * @param delimiter separator placed between elements
	 * @return the joined string
	 */
	private static String arrayToString(String[] stringarray, String delimiter)
	{
		String returnstring = "";
		// Requires at least one element: an empty array fails on index -1. For example, {"A","B"}
		// with " | " gives "A | B ".
		for (int i = 0; i < stringarray.length - 1; i++)
		{
			returnstring = returnstring + stringarray[i] + delimiter;
		}
		returnstring = returnstring + stringarray[stringarray.length - 1] + " ";
		return returnstring;
		
	}
	
	/**
	 * Check whether file name contains a schema and if no schema is found, prepend a "file:" string.
	 * 
	 * @param address address with possible schema
	 * @return the possibly unmodified address
	 */
	private static String parseAddress(String address) {
		if (address.contains(":")) {
			return address;
		} else {
			return "file:" + address;
		}
	}
	
	/**
	 * Parses a SPARQL-Query to see whether it does contain a 'FROM <filename>'-clause and add found filenames to inputFiles
	 * @param queryString the query to scan
	 * @return the query with found FROM clauses removed
	 */
	private static String parseQuery(String queryString)
	{
		String regExpression = "FROM( )*<[A-Z]*:[^>]*>";
		Pattern regexPattern = Pattern.compile( regExpression, Pattern.CASE_INSENSITIVE );
		Matcher regexMatcher = regexPattern.matcher( queryString );
		boolean found = false;
		
		while (regexMatcher.find( )) 
		{ 
			// The first FROM match discards every -if file from the command line. If nothing
			// matches, the command-line files stay in place.
			if (!found) // replace the input files from the commandline by those found in the query
			{
				inputFile.removeAllElements();				
				found = true;
			}
				
			String match = regexMatcher.group();
			logger.debug("### parseQuery: Found match: " + match);
			int startpos = match.indexOf("<");
			int endpos = match.lastIndexOf(">");			
			String fileNameToAdd = match.substring(startpos + 1, endpos);				
			System.out.println("Loading File <" + fileNameToAdd + "> into model before"  +
					" Query-Execution as you also requested inference support." );
			inputFile.addElement(fileNameToAdd);
		}

		if (found)
		{
			// replaceAll resets the matcher and removes every matched FROM clause, so Jena does
			// not also load them as the query's own dataset.
			queryString = regexMatcher.replaceAll(""); // Now remove FROM <filename> from String
		}
		return queryString;
	}
	
	public static Properties loadConfiguration()
	{
		Properties prop = new Properties();
		
		try
		{
			// The name has no leading slash, so it resolves relative to this class's package
			// (org/selvarix/util/log4j.properties). If the resource is absent, the load fails,
			// the error is printed, and an empty Properties is returned.
			InputStream is = ParseRDF.class.getResourceAsStream("log4j.properties");
			prop.load(is);
			is.close();
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}

		return prop;
	}
		
    /**
      * Print a result set in XML or RDF, or the simple output stype for testing
      * and documentation purposes
     **/
    private static boolean formattedResultsOutput(ResultSet results) 
    {
    		// Formatting works on its own copy of the passed result set.
    		ResultSet copyOfResults = ResultSetFactory.copyResults(results);
		
		if (checkLanguage(prettyPrint, allowedOutputFormatters))
		{
			System.out.print("Query result as ");
			// The formatter name is compared case-insensitively, matching checkLanguage.
			if (prettyPrint.toUpperCase().equals("PLAIN"))
			{
				System.out.println(" plain text:");
    				// print results in simple text format
				ResultSetFormatter.out(System.out, copyOfResults);
				
			}
			else if (prettyPrint.toUpperCase().equals("RDF"))
			{
	    			System.out.println(" RDF data, Outputlanguage <"+outputLanguage+">. ");
	    			// RDF output needs a valid output language. PLAIN and XML ignore it.
	    			if (!checkLanguage(outputLanguage, knownOutputLanguages))
	    			{
	    				System.out.println("Unknown Output-Language " + outputLanguage + ". Known are:\n" + arrayToString(knownOutputLanguages, " "));
	    				return false;
	    			}
	    			// print results as RDF (text format)
				ResultSetFormatter.outputAsRDF(System.out, outputLanguage.toUpperCase() , copyOfResults);
			}
			else if (prettyPrint.toUpperCase().equals("XML"))
			{
			    	// print results as XML
				System.out.println(" XML:");
				ResultSetFormatter.outputAsXML(System.out, copyOfResults);
			}
			return true;
		}
		else
		{
			System.out.println("Unknown result set format. Try one of { " + arrayToString(allowedOutputFormatters, " | ") + " }");
			return false;
		}
    }
     
	private static void printHelp()
	{
		System.out.println("Usage: java -jar org.selvarix.util.jar -command\n" +
				"Operating Modes:\n" +
				"-h   print this helpmessage\n" +
				"-t   translate data\n" +
				"-q   sparql-query\n" + 
				"-e   print the class tree (use together with the pellet inference engine)\n" + 
				"Additional parameters:\n" +
				"-if  inputfile(s) [" + inputFileDefault + "]\n" +
				"     Examples: /path/to/test.n3\n" +
				"               file:///path/to/test.n3\n" +
				"               http://example.com/test.n3\n" + 
				"-of  outputfile [" + outputFile + "]\n" +
				"-qf  file containing the SPARQL-Query [" + queryFile + "]\n" +
				"-il  inputlanguage [" + inputLanguage + "]" + "   { " + arrayToString(knownInputLanguages, " | ") + "}\n" +
				"-ol  outputlanguage [" + outputLanguage + "]" + "  { " + arrayToString(knownOutputLanguages, " | ") + "}\n" +
				"-inf turn on inference support [" + inferenceSupport + "]\n" +
				"-r   reasoneraddress [" + reasonerAddress + "]" + " { internal | pellet | http://someadress:portnumber }\n" +
				"-pp  pretty print query results [" + prettyPrint + "]" + "  { "+arrayToString(allowedOutputFormatters, " | ")+ "}");
	}
}
