/*
 * Wraps a ProduceDef so an entity can expose its product type and property map; both getters read
 * the wrapped definition directly.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.HashMap;

public class ProduceDefComponent extends Component {

	ProduceDef def;
	
	public ProduceDefComponent(ProduceDef def) {
		super();
		this.def = def;
	}
	
	public ProduceDef getProduceDef() {
		return this.def;
	}
	
	public ProduceDef.ProductType getProductType() {
		return def.type;
	}

	public HashMap<String, Any> getProperties() {
		return def.properties;
	}
}
