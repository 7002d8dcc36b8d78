package dranorix.components;

import com.artemis.Component;

/**
 * Defines a set of finish points, that when all have been touched
 * indicate that the level has been finished.
 */
public class GoalComponent extends Component {

}
