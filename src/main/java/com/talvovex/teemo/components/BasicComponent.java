/*
 * Declares an artemis Component subclass that adds no fields or behavior of its own.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class BasicComponent extends Component {
}
