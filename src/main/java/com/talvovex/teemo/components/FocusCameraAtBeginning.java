package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Marks the entity CameraControlSystem focuses on when it appears.
 */
public class FocusCameraAtBeginning extends Component {
}
