/*
 * Runs the ParseRDF command line in a child JVM for each case and checks what it printed, its exit
 * code or the file it wrote. run builds the java command from this JVM's java.home and class path,
 * so the child loads the same classes, and the relative examples paths resolve against the working
 * directory the child inherits. run returns everything the child printed followed by "exit=" and
 * the code. Most tests match that string with regular expressions or contains checks, while the
 * translate and construct tests read the N-Triples file ParseRDF wrote into the temporary folder.
 * The DIG test starts a DIGServer inside this JVM for the child to call.
 */
package org.selvarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dig.DIGServer;

/**
 * ParseRDF ends with System.exit and keeps its settings in static fields, so each run is a JVM of
 * its own on the test classpath.
 */
public class ParseRDFTest
{
	static final String ZOO = "<http://example.org/zoo#";

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so the output files of one
	 * test never meet those of another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs ParseRDF with the arguments and returns what it printed, then "exit=" and its exit code. */
	static String run(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "org.selvarix.util.ParseRDF"));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout puts error and usage messages into the same returned string
		// that the tests match.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token. Reading to the end before waitFor keeps the child from blocking on a full
		// pipe. Empty output makes next() throw NoSuchElementException.
		String output = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		return output + "exit=" + process.waitFor();
	}

	/**
	 * Creates the named file in the temporary folder with the given text; newFile fails if that
	 * name was already used in this test.
	 */
	File file(String name, String content) throws Exception
	{
		File file = folder.newFile(name);
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
		return file;
	}

	String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void helpAndArgumentErrors() throws Exception
	{
		// (?s) lets . match line breaks, so the pattern spans the whole usage text up to the
		// trailing exit code.
		assertTrue(run("-h").matches("(?s)Usage: java -jar org.selvarix.util.jar.*exit=0"));
		assertTrue(run().matches("(?s)Usage: .*exit=1"));
		assertTrue(run("-x").matches("(?s)Unknown commandline-switch '-x' .*exit=1"));
	}

	@Test
	public void logSettingsComeFromTheJar() throws Exception
	{
		String output = run("-command");
		// The output is passed as the message so that it shows when the check fails; the test
		// needs neither text to appear.
		assertFalse(output, output.contains("inStream") || output.contains("log4j:WARN"));
	}

	@Test
	public void translateMergesInputFiles() throws Exception
	{
		// Only a path is built here and no file is created, so the file exists afterwards only if
		// ParseRDF wrote it.
		File out = new File(folder.getRoot(), "out.nt");
		assertTrue(run("-t", "-if", "examples/animals.n3", "examples/keepers.n3", "-ol", "N-TRIPLE", "-of",
				out.getPath()).endsWith("exit=0"));
		String triples = read(out);
		assertTrue(triples, triples.contains(ZOO + "rex> <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> " + ZOO + "Dog>"));
		assertTrue(triples, triples.contains(ZOO + "alice> " + ZOO + "feeds> " + ZOO + "rex>"));
		assertTrue(run("-t", "-if", "examples/keepers.n3", "-il", "XYZ").matches("(?s).*Unknown Input-Language XYZ.*exit=1"));
	}

	@Test
	public void constructWritesTheGraphToTheOutputFile() throws Exception
	{
		File out = new File(folder.getRoot(), "out.nt");
		// The exit code is not checked here. If no file was written, read throws and the test
		// fails with that error.
		run("-q", "-qf", "examples/construct.sparql", "-if", "examples/keepers.n3", "-ol", "N-TRIPLE", "-of", out.getPath());
		// trim drops the trailing line break, so the file must hold exactly this one triple.
		assertEquals(ZOO + "alice> " + ZOO + "caresFor> " + ZOO + "rex> .", read(out).trim());
	}

	@Test
	public void queryWithoutInputFileUsesItsFromClause() throws Exception
	{
		String output = run("-q", "-qf", "examples/from.sparql");
		assertTrue(output, output.contains("| " + ZOO + "nemo> |") && output.contains("Successfully printed 1 query results."));
	}

	@Test
	public void inferenceFindsInstancesOfSubclasses() throws Exception
	{
		String plain = run("-q", "-qf", "examples/select.sparql", "-if", "examples/animals.n3");
		assertTrue(plain, plain.contains(ZOO + "nemo>") && !plain.contains(ZOO + "rex>"));
		// The query and data are the same as above and only -inf differs, so rex appearing here
		// and not above shows that the match comes from inference.
		String inferred = run("-q", "-inf", "-qf", "examples/select.sparql", "-if", "examples/animals.n3");
		assertTrue(inferred, inferred.contains(ZOO + "rex>") && inferred.contains(ZOO + "tweety>"));
	}

	@Test
	public void selectSkipsCommentLinesAndPrintsInEachFormat() throws Exception
	{
		String plain = run("-q", "-qf", "examples/select.sparql", "-if", "examples/animals.n3", "-pp", "PLAIN");
		assertTrue(plain, plain.contains("| " + ZOO + "nemo> | \"Nemo\" |") && plain.contains("Successfully printed 1 query results."));
		String xml = run("-q", "-qf", "examples/select.sparql", "-if", "examples/animals.n3", "-pp", "XML");
		assertTrue(xml, xml.contains("<sparql xmlns=\"http://www.w3.org/2005/sparql-results#\">")
				&& xml.contains("<uri>http://example.org/zoo#nemo</uri>"));
		String rdf = run("-q", "-qf", "examples/select.sparql", "-if", "examples/animals.n3", "-pp", "RDF", "-ol", "N-TRIPLE");
		assertTrue(rdf, rdf.contains(" <http://www.w3.org/2001/sw/DataAccess/tests/result-set#value> " + ZOO + "nemo> ."));
		assertTrue(run("-q", "-qf", "examples/select.sparql", "-if", "examples/animals.n3", "-pp", "HTML").contains(
				"Unknown result set format. Try one of { PLAIN | XML | RDF  }"));
	}

	@Test
	public void askPrintsTheAnswer() throws Exception
	{
		assertTrue(run("-q", "-qf", "examples/ask.sparql", "-if", "examples/animals.n3").contains("\nQueryanswer: Yes.\n"));
		// Writes an ASK whose pattern the test expects to be false for the animals data, so that
		// the No branch is reached.
		File ask = file("ask.sparql", "ASK { " + ZOO + "rex> a " + ZOO + "Bird> }\n");
		assertTrue(run("-q", "-qf", ask.getPath(), "-if", "examples/animals.n3").contains("\nQueryanswer: No.\n"));
	}

	@Test
	public void pelletFindsInstancesOfSubclasses() throws Exception
	{
		String output = run("-q", "-pellet", "-qf", "examples/select.sparql", "-if", "examples/animals.n3");
		assertTrue(output, output.contains("Using Pellet-Plugin.") && output.contains(ZOO + "rex>"));
	}

	@Test
	public void digReasonerFindsInstancesOfSubclasses() throws Exception
	{
		// Port 0 lets the system pick a free port. The socket is closed at once so that DIGServer
		// can bind the same number.
		ServerSocket socket = new ServerSocket(0);
		String port = String.valueOf(socket.getLocalPort());
		socket.close();
		// main returns after starting the HTTP server, which keeps running in this JVM for the
		// child to reach through -r.
		DIGServer.main(new String[] {port});
		String output = run("-q", "-inf", "-r", "http://localhost:" + port, "-qf", "examples/select.sparql", "-if", "examples/animals.n3");
		assertTrue(output, output.contains(ZOO + "rex>") && output.contains(ZOO + "tweety>"));
	}

	@Test
	public void classTreeNeedsPellet() throws Exception
	{
		String tree = run("-e", "-pellet", "-if", "examples/animals.n3");
		// Each level adds three spaces, and the individuals print as the TreeSet's string after "
		// - ", e.g. [rex]. owl:Thing is the unindented root line above Animal.
		assertTrue(tree, tree.contains("\n   Animal - [nemo]\n      Bird - [tweety]\n      Mammal\n         Dog - [rex]\n"));
		assertTrue(run("-e", "-if", "examples/animals.n3").contains(
				"printClassTree is only supported by the pellet inference engine. Use -pellet."));
	}
}
