// Stand-in for the Pellet reasoner (org.mindswap.pellet). The Pellet that Maven Central serves is
// built for Jena 2.6, which dropped the DIG classes ParseRDF imports, and fails beside jena 2.5.7.
// This holds only THE_SPEC, which ParseRDF uses; the reasoning is Jena's own OWL rule reasoner.
package org.mindswap.pellet.jena;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.reasoner.InfGraph;
import com.hp.hpl.jena.reasoner.rulesys.FBRuleInfGraph;
import com.hp.hpl.jena.reasoner.rulesys.OWLFBRuleReasoner;
import com.hp.hpl.jena.reasoner.rulesys.OWLFBRuleReasonerFactory;
import com.hp.hpl.jena.reasoner.rulesys.impl.OWLRuleTranslationHook;

public class PelletReasonerFactory
{
	/** OWL in memory, with a reasoner that binds the data to a PelletInfGraph. */
	public static final OntModelSpec THE_SPEC = new OntModelSpec(OntModelSpec.OWL_MEM);

	static
	{
		THE_SPEC.setReasoner(new OWLFBRuleReasoner(OWLFBRuleReasonerFactory.theInstance())
		{
			// Binds as OWLFBRuleReasoner does, over its preloaded OWL axioms.
			public InfGraph bind(Graph data)
			{
				FBRuleInfGraph preload = (FBRuleInfGraph) getPreload();
				PelletInfGraph graph = new PelletInfGraph(this, preload.getRules(), preload);
				graph.addPreprocessingHook(new OWLRuleTranslationHook());
				graph.rebind(data);
				return graph;
			}
		});
	}
}
