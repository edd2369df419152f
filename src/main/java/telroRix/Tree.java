/*
 * Holds a rooted tree of equation members with three walks: breadth-first for counting and picking
 * nodes by index, post-order for stack evaluation, and infix for display. Breadth-first index 0 is
 * the root, then each level left to right, so getNode(1) is the root's first child. The current
 * cursor is moved only by the reach methods and is read by add and getCurrent; every other method
 * starts from root.
 */
package telroRix;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cymevel.equationMembers.EquationMember;
import cymevel.equationMembers.functions.SpecialTwoParameterFunction;

public class Tree {
    public Node root;

    /**
     * reachParent at the root sets this to null, after which add and getCurrent throw
     * NullPointerException.
     */
    public Node current;

    public Tree(EquationMember rootElement) {
        root = new Node(rootElement);
        current = root;
    }

    /**
     * Appends the new node as the cursor's last child without moving the cursor.
     */
    public Node add(EquationMember element) {
        Node node = new Node(current, element);
        current.addChild(node);

        return node;
    }

    public void reachRoot() {
        current = root;
    }

    public void reachParent() {
        current = current.parent;
    }

    public void reachChild(int position) {
        current = current.children.get(position);
    }

    public EquationMember getCurrent() {
        return current.data;
    }

    public int size() {
        int size = 0;
        LinkedList<Node> front = new LinkedList<>();
        front.add(root);

        while (!front.isEmpty()) {
            Node currentNode = front.pollFirst();
            size++;
            front.addAll(currentNode.children);
        }

        return size;
    }

    /**
     * Returns null for a negative position or one not below size().
     */
    public Node getNode(int position) {
        int treePosition = 0;
        LinkedList<Node> front = new LinkedList<>();
        front.add(root);

        while (!front.isEmpty()) {
            Node currentNode = front.pollFirst();

            if (treePosition == position)
                return currentNode;

            treePosition++;
            front.addAll(currentNode.children);
        }

        return null;
    }

    /**
     * Returns members in post-order, with each child subtree left to right and then its parent,
     * which is the order TreeEvaluator feeds to its value stack. helper records a root, right,
     * left pre-order in resultStack, and reading that from the end reverses it. For + over x and
     * 5, resultStack holds +, 5, x and the list is x, 5, +.
     */
    public List<EquationMember> iterateOver() {
        List<EquationMember> listOfData = new ArrayList<>();
        LinkedList<Node> stack = new LinkedList<>();
        stack.add(root);
        LinkedList<Node> resultStack = new LinkedList<>();

        while (!stack.isEmpty())
            helper(stack, resultStack);

        while (!resultStack.isEmpty())
            listOfData.add(resultStack.pollLast().data);

        return listOfData;
    }

    /**
     * Writes binary members as (a op b), SpecialTwoParameterFunction as name(a, b), unary ones as
     * name(a) and arity 0 as the bare name; other arities add nothing. + over x and 5 gives (x+5).
     */
    public void iterateOver2(Node node, StringBuilder result) {
        EquationMember eq = node.data;

        if (eq.getArity() == 2) {
            if (eq instanceof SpecialTwoParameterFunction)
                iterateSpecialArity2(node, result);
            else
                iterateArity2(node, result);
        }

        if (eq.getArity() == 1) {
            result.append(eq.getName());
            result.append("(");
            iterateOver2(node.children.get(0), result);
            result.append(")");
        }

        if (eq.getArity() == 0)
            result.append(eq.getName());

    }

    private void iterateSpecialArity2(Node node, StringBuilder result) {
        result.append(node.data.getName());
        result.append("(");
        iterateOver2(node.children.get(0), result);
        result.append(", ");
        iterateOver2(node.children.get(1), result);
        result.append(")");
    }

    private void iterateArity2(Node node, StringBuilder result) {
        result.append("(");
        iterateOver2(node.children.get(0), result);
        result.append(node.data.getName());
        iterateOver2(node.children.get(1), result);
        result.append(")");
    }

    public String iterateOverPrint() {
        StringBuilder result = new StringBuilder();
        iterateOver2(root, result);

        return result.toString();
    }

    /**
     * Pushes children first to last so that the last child is popped next, and recurses while the
     * popped node has children; after a leaf, the loop in iterateOver resumes.
     */
    private void helper(LinkedList<Node> stack, LinkedList<Node> resultStack) {
        Node currentNode = stack.pollLast();
        resultStack.add(currentNode);

        if (currentNode.hasAnyChild()) {
            LinkedList<Node> temporaryStack = new LinkedList<>(currentNode.children);

            while (!temporaryStack.isEmpty())
                stack.add(temporaryStack.pollFirst());

            helper(stack, resultStack);
        }
    }

    /**
     * Walks both trees breadth-first in step: children enter both queues in the same order, so
     * each polled old node pairs with its copy. Non-root members are duplicated with getCopy,
     * while the new root holds this root's member object.
     */
    public Tree createCopy() {
        LinkedList<Node> frontOldTree = new LinkedList<>();
        frontOldTree.add(root);

        LinkedList<Node> frontNewTree = new LinkedList<>();
        Tree newTree = new Tree(root.data);
        frontNewTree.add(newTree.root);

        while (!frontOldTree.isEmpty()) {
            Node currentOldNode = frontOldTree.pollFirst();
            Node currentNewNode = frontNewTree.pollFirst();

            for (Node childNode : currentOldNode.children) {
                EquationMember data = childNode.data;
                Node newNode = new Node(currentNewNode, data.getCopy());

                currentNewNode.children.add(newNode);
                frontNewTree.add(newNode);
            }

            frontOldTree.addAll(currentOldNode.children);
        }

        return newTree;
    }

    /**
     * Puts, in the same child slot, a node with original's member and children; only the child
     * list is new, and those children keep original's node as their parent. At the root, parent is
     * null and nothing changes.
     */
    public void exchangeNodes(Tree original, int firstPosition, int secondPosition) {
        Node firstNode = getNode(firstPosition);
        Node originalNode = original.getNode(secondPosition);

        Node newNode = new Node(firstNode.parent, originalNode.data, originalNode.children);

        if (newNode.parent != null) {
            // Node does not override equals, so lookup and removal go by identity.
            int poz = newNode.parent.children.indexOf(firstNode);

            newNode.parent.children.remove(firstNode); // replacing node with new one
            newNode.parent.children.add(poz, newNode);
        }
    }

    public static class Node {
        public Node parent;
        public EquationMember data;
        public LinkedList<Node> children;

        public Node(Node parent, EquationMember data) {
            this.parent = parent;
            this.data = data;
            children = new LinkedList<>();
        }

        public Node(Node parent, EquationMember data, LinkedList<Node> list) {
            this.parent = parent;
            this.data = data;
            children = new LinkedList<>(list); // list copy
        }

        public Node(EquationMember data) {
            this(null, data);
        }

        public Node() {
            this(null);
        }

        public void addChild(Node childNode) {
            children.add(childNode);
        }

        public boolean hasAnyChild() {
            return !children.isEmpty();
        }

        /**
         * A root is 0 and its children are 1.
         */
        public int getDepth() {
            int depth = 0;
            Node currentNodeLocal = this;

            while (currentNodeLocal.parent != null) {
                currentNodeLocal = currentNodeLocal.parent;
                depth++;
            }

            return depth;
        }
    }
}
