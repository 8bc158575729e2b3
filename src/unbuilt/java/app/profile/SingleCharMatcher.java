package app.profile;

public final class SingleCharMatcher extends CharMatcher {
    public final char character;

    public SingleCharMatcher(char c) {
        this.character = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == character;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        char[] charArray = new char[6];
        charArray[0] = '\\';
        charArray[1] = 'u';

        char c = character;
        // appends the char as four hex digits after the backslash-u prefix
        for (int i = 0; i < 4; i++) {
            charArray[5 - i] = "0123456789ABCDEF".charAt(c & 0xF);
            c >>= 4;
        }
        return sb.append(String.copyValueOf(charArray)).append("')").toString();
    }
}
