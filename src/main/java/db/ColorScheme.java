package db;

/**
 * A layout scheme's name, image and colours, as stored by LayoutSchemeDao. The gradient screens
 * read its background colour as the start colour and its accent colour as the end colour.
 */
public class ColorScheme {
    private String scheme;
    private String textColor;
    private String backgroundColor;
    private String accentColor;
    private String imageUrl;

    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public String getStartColor() { return backgroundColor; }
    public String getEndColor() { return accentColor; }
    public void setAccentColor(String accentColor) { this.accentColor = accentColor; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
