// Stand-in for an external DIG 1.1 reasoner, the server that "-inf -r http://host:port" points
// ParseRDF at. No served package runs a DIG server, so this one answers the requests of Jena's DIG
// client and hands the reasoning on to Jena's own OWL reasoner.
// Start it with: java -cp target/org.selvarix.util.jar dig.DIGServer PORT
package dig;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DIGServer implements HttpHandler
{
	static final String DIG = "http://dl.kr.org/dig/lang";
	static final String[] ASKS = {"allConceptNames", "allRoleNames", "allIndividuals", "subsumes", "parents",
			"children", "ancestors", "descendants", "equivalents", "instances", "types", "instance"};
	static final String[] TELLS = {"defconcept", "defrole", "defindividual", "impliesc", "equalc", "instanceof", "related"};
	// the told statements of each kb, by its uri
	private Map<String, Model> kbs = new HashMap<String, Model>();
	private int kbCount = 0;

	public static void main(String[] args) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", new DIGServer());
		server.start();
		System.out.println("DIG reasoner stand-in listening on http://localhost:" + args[0]);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String response;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			response = answer(factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement());
		}
		catch (Exception e)
		{
			response = error("500", e.toString());
		}
		byte[] bytes = response.replaceFirst(">", " xmlns=\"" + DIG + "\">").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(Element request)
	{
		String verb = request.getLocalName();
		String uri = request.getAttribute("uri");
		if (verb.equals("getIdentifier"))
			return "<identifier name=\"DIG stand-in\" version=\"1.1\" message=\"Jena OWL reasoner\"><supports>"
					+ "<language><top/><bottom/><catom/><ratom/><individual/></language>"
					+ "<tell>" + elements(TELLS) + "</tell><ask>" + elements(ASKS) + "</ask></supports></identifier>";
		if (verb.equals("newKB"))
		{
			uri = "urn:dig:kb:" + (++kbCount);
			kbs.put(uri, ModelFactory.createDefaultModel());
			return "<response><kb uri=\"" + uri + "\"/></response>";
		}
		Model kb = kbs.get(uri);
		if (kb == null)
			return error("400", "Unknown kb " + uri);
		if (verb.equals("releaseKB"))
			kbs.remove(uri);
		else if (verb.equals("tells"))
		{
			for (Element tell : children(request))
			{
				try
				{
					// Only catom, ratom, individual, top and bottom are taken as concepts. A DIG
					// 1.1 reasoner also accepts compound concepts such as and, or, not, some and
					// all, but here these drop the whole tell.
					tell(kb, tell);
				}
				catch (IllegalArgumentException e)
				{
					// a tell of another form is acknowledged and left out
				}
			}
		}
		else if (verb.equals("asks"))
		{
			// Answers come from Jena's OWL rule reasoner, which is not complete for OWL, so a
			// description logic reasoner behind a DIG server can answer asks that this one misses.
			OntModelSpec spec = new OntModelSpec(OntModelSpec.OWL_MEM);
			spec.setReasoner(ReasonerRegistry.getOWLReasoner());
			OntModel model = ModelFactory.createOntologyModel(spec, kb);
			StringBuffer responses = new StringBuffer("<responses>");
			for (Element ask : children(request))
				responses.append(ask(model, ask));
			return responses.append("</responses>").toString();
		}
		else
			return error("400", "Unknown request " + verb);
		return "<response><ok/></response>";
	}

	private static String error(String code, String message)
	{
		return "<response><error code=\"" + code + "\" message=\"" + escape(message) + "\"/></response>";
	}

	/** Adds a tell to the kb as RDF statements; tells of other forms are left out. */
	private void tell(Model kb, Element tell)
	{
		String verb = tell.getLocalName();
		List<Element> args = children(tell);
		Resource subject = args.isEmpty() ? kb.createResource(tell.getAttribute("name")) : resource(kb, args.get(0));
		RDFNode object = args.size() < 2 ? null : resource(kb, args.get(args.size() - 1));
		if (verb.equals("defconcept"))
			kb.add(subject, RDF.type, OWL.Class);
		else if (verb.equals("defrole"))
			kb.add(subject, RDF.type, OWL.ObjectProperty);
		else if (verb.equals("defindividual"))
			kb.add(subject, RDF.type, OWL.Thing);
		else if (verb.equals("impliesc"))
			kb.add(subject, RDFS.subClassOf, object);
		else if (verb.equals("equalc"))
			kb.add(subject, OWL.equivalentClass, object);
		else if (verb.equals("instanceof"))
			kb.add(subject, RDF.type, object);
		else if (verb.equals("related"))
			kb.add(subject, kb.createProperty(args.get(1).getAttribute("name")), object);
	}

	/** The resource a catom, ratom, individual, top or bottom names; other forms are not supported. */
	private static Resource resource(Model model, Element element)
	{
		String name = element.getLocalName();
		if (name.equals("top"))
			return model.createResource(OWL.Thing.getURI());
		if (name.equals("bottom"))
			return model.createResource(OWL.Nothing.getURI());
		if (name.equals("catom") || name.equals("ratom") || name.equals("individual"))
			return model.createResource(element.getAttribute("name"));
		throw new IllegalArgumentException(name);
	}

	/** Answers an ask from the inference model; asks of other forms or on other concepts get an error. */
	private String ask(OntModel model, Element ask)
	{
		String verb = ask.getLocalName();
		String id = " id=\"" + escape(ask.getAttribute("id")) + "\"";
		List<Element> args = children(ask);
		try
		{
			if (verb.equals("allConceptNames"))
				return concepts(id, model.listClasses());
			if (verb.equals("allRoleNames"))
				return "<roleSet" + id + ">" + names("ratom", model.listSubjectsWithProperty(RDF.type, RDF.Property)) + "</roleSet>";
			if (verb.equals("allIndividuals"))
				return individuals(id, model.listSubjectsWithProperty(RDF.type, OWL.Thing));
			Resource first = resource(model, args.get(0));
			if (verb.equals("instances"))
				return individuals(id, model.listSubjectsWithProperty(RDF.type, first));
			if (verb.equals("types"))
				return concepts(id, model.listObjectsOfProperty(first, RDF.type));
			if (verb.equals("equivalents"))
				return concepts(id, model.listSubjectsWithProperty(OWL.equivalentClass, first));
			if (verb.equals("parents") || verb.equals("ancestors"))
				return concepts(id, withoutEquivalents(first, ((OntClass) first.as(OntClass.class)).listSuperClasses(verb.equals("parents"))));
			if (verb.equals("children") || verb.equals("descendants"))
				return concepts(id, withoutEquivalents(first, ((OntClass) first.as(OntClass.class)).listSubClasses(verb.equals("children"))));
			Resource second = resource(model, args.get(1));
			if (verb.equals("instance"))
				return bool(id, model.contains(first, RDF.type, second));
			if (verb.equals("subsumes"))
				return bool(id, model.contains(second, RDFS.subClassOf, first));
		}
		catch (RuntimeException e)
		{
			// an ask on a concept of another form or on no concept
		}
		// Asks that DIG 1.1 defines beyond the twelve listed, such as satisfiable or disjoint, and
		// asks on compound concepts, all get this error here.
		return "<error" + id + " code=\"400\" message=\"Unsupported ask " + verb + "\"/>";
	}

	/** The classes not equivalent to the concept, as no class is its own parent or child. */
	private static Iterator withoutEquivalents(Resource concept, Iterator classes)
	{
		List<Object> others = new ArrayList<Object>();
		while (classes.hasNext())
		{
			Resource c = (Resource) classes.next();
			if (!c.equals(concept) && !concept.getModel().contains(c, OWL.equivalentClass, concept))
				others.add(c);
		}
		return others.iterator();
	}

	/** A conceptSet of the classes, each its own synonyms group, owl:Thing as top and owl:Nothing as bottom. */
	private static String concepts(String id, Iterator classes)
	{
		// Each class gets its own synonyms element, unlike a DIG 1.1 reasoner, which puts
		// equivalent concepts together in one synonyms group.
		StringBuffer set = new StringBuffer("<conceptSet" + id + ">");
		for (String name : uris(classes))
		{
			set.append("<synonyms>" + (name.equals(OWL.Thing.getURI()) ? "<top/>" : name.equals(OWL.Nothing.getURI())
					? "<bottom/>" : "<catom name=\"" + escape(name) + "\"/>") + "</synonyms>");
		}
		return set.append("</conceptSet>").toString();
	}

	private static String individuals(String id, Iterator individuals)
	{
		return "<individualSet" + id + ">" + names("individual", individuals) + "</individualSet>";
	}

	private static String bool(String id, boolean value)
	{
		return "<" + value + id + "/>";
	}

	private static String names(String element, Iterator resources)
	{
		StringBuffer names = new StringBuffer();
		for (String name : uris(resources))
			names.append("<" + element + " name=\"" + escape(name) + "\"/>");
		return names.toString();
	}

	/** The URIs of the named resources of the kb, sorted; of RDF, RDFS, XML Schema and OWL only owl:Thing and owl:Nothing. */
	private static TreeSet<String> uris(Iterator resources)
	{
		TreeSet<String> uris = new TreeSet<String>();
		while (resources.hasNext())
		{
			Object next = resources.next();
			if (!(next instanceof Resource) || !((Resource) next).isURIResource())
				continue;
			Resource resource = (Resource) next;
			if (resource.equals(OWL.Thing) || resource.equals(OWL.Nothing) || !Arrays.asList(RDF.getURI(),
					RDFS.getURI(), XSD.getURI(), OWL.getURI()).contains(resource.getNameSpace()))
				uris.add(resource.getURI());
		}
		return uris;
	}

	private static String elements(String[] names)
	{
		StringBuffer elements = new StringBuffer();
		for (String name : names)
			elements.append("<" + name + "/>");
		return elements.toString();
	}

	private static List<Element> children(Element parent)
	{
		List<Element> children = new ArrayList<Element>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element)
				children.add((Element) child);
		}
		return children;
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
