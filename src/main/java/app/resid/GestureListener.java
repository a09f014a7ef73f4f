/*
 * Declares four callbacks: a press, then drag start, move and end, with each drag step given x and
 * y.
 */
package app.resid;

public interface GestureListener {

    public void onPress();

    public void onDragStart(float x, float y);

    public void onDrag(float x, float y);

    public void onDragEnd(float x, float y);

}
