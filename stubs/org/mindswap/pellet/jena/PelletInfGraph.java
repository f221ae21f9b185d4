// Stand-in for the Pellet reasoner (org.mindswap.pellet), see PelletReasonerFactory: the inference
// graph of Jena's OWL rule reasoner, with getKB() for the class tree.
package org.mindswap.pellet.jena;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.rulesys.FBRuleInfGraph;

import java.util.List;

import org.mindswap.pellet.KnowledgeBase;

public class PelletInfGraph extends FBRuleInfGraph
{
	public PelletInfGraph(Reasoner reasoner, List rules, Graph schema)
	{
		super(reasoner, rules, schema);
	}

	public KnowledgeBase getKB()
	{
		// A new KnowledgeBase is built over this graph on each call, unlike Pellet, whose getKB
		// returns the graph's own knowledge base.
		return new KnowledgeBase(this);
	}
}
