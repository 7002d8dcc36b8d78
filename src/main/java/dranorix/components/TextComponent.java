package dranorix.components;

import com.artemis.Component;

/**
 * A text drawn at the entity's position; size is the font scale.
 */
public class TextComponent extends Component {

	private String text;
	private float size;

	public TextComponent(String text, float size) {
		this.text = text;
		this.size = size;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public float getSize() {
		return size;
	}
}
