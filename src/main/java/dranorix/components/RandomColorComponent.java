package dranorix.components;

import com.artemis.Component;

/**
 * Randomly modulates colors on the sprite.
 */
public class RandomColorComponent extends Component {

}
