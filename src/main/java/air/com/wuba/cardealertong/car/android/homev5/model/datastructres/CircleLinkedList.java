/*
 * Keeps items in a singly linked ring where each add goes in front of the head and the tail always
 * links back to the head. A shared cursor is moved by add, get and getNext, so calls on one
 * instance affect each other's position.
 */
package air.com.wuba.cardealertong.car.android.homev5.model.datastructres;

/**
 * 循环链表
 */
public class CircleLinkedList<T> {
    public static class Node<T> {
        public T data;
        public Node next;
        public Node(T data) {
            this.data = data;
        }
    }

    int size = 0;
    Node head = null;
    Node tail = head;
    Node cursor = head;

    public int length() {
        return size;
    }


    /**
     * Prepending means items come back newest first: after add(a), add(b), add(c), get(0) is c and
     * get(2) is a.
     */
    public void add(T item) {
        Node<T> node = new Node<>(item);
        if(head == null) {
            head = node;
            tail = head;
            tail.next = head;
        }else {
            node.next = head;
            head = node;
            tail.next = head;
        }
        cursor = head;
        size++;
    }


    public T get(int index) {
        int step = 0;
        cursor = head;
        // Stopping at the tail caps the walk, so an index past the end returns the oldest item,
        // e.g. get(5) on three items gives a.
        while (step != index && cursor != tail) {
            step++;
            cursor = cursor.next;
        }
        return (T) cursor.data;
    }


    /**
     * Because the ring never ends, repeated calls cycle forever; after get(i) the next call
     * returns item i.
     */
    public T getNext() {
        if(cursor != null) {
            T data = (T) cursor.data;
            cursor = cursor.next;
            return data;
        }else {
            return null;
        }
    }

    public boolean isEmpty() {
        return head == null;
    }
}
