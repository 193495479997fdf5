/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.renvato.controller.service;

class Placeholder {

}
