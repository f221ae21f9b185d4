// Stand-in for the Pellet reasoner (org.mindswap.pellet), see jena.PelletReasonerFactory: the class
// tree and the realization, worked out from the inferred graph of Jena's OWL rule reasoner.
package org.mindswap.pellet;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class KnowledgeBase
{
	static final Node THING = OWL.Thing.asNode();
	private Graph graph;
	// named classes, each with the individuals realized to it, sorted by URI
	private Map<String, Set<String>> classes = new TreeMap<String, Set<String>>();

	public KnowledgeBase(Graph graph)
	{
		this.graph = graph;
		for (Iterator it = graph.find(Node.ANY, RDF.type.asNode(), RDFS.Class.asNode()); it.hasNext();)
		{
			Node c = ((Triple) it.next()).getSubject();
			if (isNamed(c))
				classes.put(c.getURI(), new TreeSet<String>());
		}
	}

	/** The classes of RDF, RDFS, OWL and XML Schema themselves are not named classes of the data. */
	private static boolean isNamed(Node c)
	{
		return c.isURI() && !Arrays.asList(RDF.getURI(), RDFS.getURI(), OWL.getURI(), XSD.getURI()).contains(c.getNameSpace());
	}

	/** sub is below sup, and not equivalent to it */
	private boolean isStrictSubClass(String sub, Node sup)
	{
		Node subNode = Node.createURI(sub);
		return sup.equals(THING) || (graph.contains(subNode, RDFS.subClassOf.asNode(), sup)
				&& !graph.contains(sup, RDFS.subClassOf.asNode(), subNode));
	}

	/** Works out the most specific named classes of each individual. */
	public void realize()
	{
		// Realization here reads only the rdf:type triples that Jena's OWL rule reasoner already
		// inferred, so it finds no more than that reasoner does. Pellet works the realization out
		// with its own tableau reasoner.
		for (Iterator it = graph.find(Node.ANY, RDF.type.asNode(), Node.ANY); it.hasNext();)
		{
			Triple t = (Triple) it.next();
			if (!t.getSubject().isURI() || classes.containsKey(t.getSubject().getURI()) || !t.getObject().isURI()
					|| !classes.containsKey(t.getObject().getURI()))
				continue;
			boolean mostSpecific = true;
			for (String other : classes.keySet())
			{
				if (isStrictSubClass(other, t.getObject())
						&& graph.contains(t.getSubject(), RDF.type.asNode(), Node.createURI(other)))
					mostSpecific = false;
			}
			if (mostSpecific)
				classes.get(t.getObject().getURI()).add(t.getSubject().getLocalName());
		}
	}

	/** Prints the named classes as a tree under owl:Thing, with the individuals realized to each. */
	public void printClassTree()
	{
		printClass(THING, "", new TreeSet<String>());
	}

	private void printClass(Node c, String indent, Set<String> individuals)
	{
		System.out.println(indent + c.getLocalName() + (individuals.isEmpty() ? "" : " - " + individuals));
		for (String sub : classes.keySet())
		{
			if (!isStrictSubClass(sub, c))
				continue;
			boolean direct = true;
			for (String between : classes.keySet())
			{
				if (isStrictSubClass(sub, Node.createURI(between))
						&& isStrictSubClass(between, c))
					direct = false;
			}
			if (direct)
				printClass(Node.createURI(sub), indent + "   ", classes.get(sub));
		}
	}
}
