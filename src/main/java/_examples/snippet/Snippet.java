package _examples.snippet;

/**
 * test snippets
 *
 */
public class Snippet {
}
