package dranorix.components;

import com.artemis.Component;

/**
 * Shows how long the level has been going.
 */
public class TimerComponent extends Component {

}
