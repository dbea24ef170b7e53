<!DOCTYPE html>
<!-- Backend stand-in: a simple page (ostora, and every channel source). -->
<html><head><meta charset="utf-8"><title>Ostora</title></head>
<body><h1>Ostora</h1><p>Live coverage and studio talk.</p></body></html>
