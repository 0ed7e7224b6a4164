package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Marks a corpse that a healer shot (SkeletonReviver) can revive.
 */
public class Skeleton extends Component {
}
