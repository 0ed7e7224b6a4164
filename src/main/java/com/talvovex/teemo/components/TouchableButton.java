/*
 * Holds no data, so only its presence on an entity matters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class TouchableButton extends Component {
	
}
